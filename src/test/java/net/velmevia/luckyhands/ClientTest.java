/*
 * Drives the client side of the mod: pressing each ability key in a running Game, rendering three
 * items in every display mode, and drawing tooltips into a recording draw context. The key test
 * starts and closes a separate Game per key, each in its own temp folder. The model and tooltip
 * tests use the client instance directly without starting a Game. Tooltip colours are compared
 * against the list built by tooltipColours, at nine two-colour fills per tooltip.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.RecordingVertexConsumers;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_7923;
import net.minecraft.class_8002;
import net.minecraft.class_811;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntity;
import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 24, 27 and 28: the ability keys, the item model overrides and the coloured tooltips. */
class ClientTest {
    /**
     * Client instance for the two tests that render without a Game; the key test uses the client
     * held by each Game.
     */
    private final class_310 client = class_310.method_1551();

    @Test
    void eachKeySendsItsRequestToTheServer(@TempDir Path dir) {
        // Maps each key code to the trace its request should leave: field_5910 on the player, one
        // of two sounds in the world's played list, the player moved past z 2.0 from its 0.5
        // start, or a CalledBladeEntity within 8 of the player's box.
        Map<Integer, Predicate<Game>> arrived = Map.of(
                90, game -> game.player.method_6059(class_1294.field_5910),
                88, game -> game.world.playedSounds.contains(class_3417.field_26980.method_14833().toString()),
                67, game -> game.world.playedSounds.contains(class_3417.field_19344.method_14833().toString()),
                86, game -> game.player.method_23321() > 2.0,
                66, game -> !game.world.method_8390(CalledBladeEntity.class, game.player.method_5829().method_1014(8), blade -> true).isEmpty());
        arrived.forEach((key, check) -> {
            // A new folder per key, so each press starts in a new world with nothing left over
            // from the previous key's game.
            try (Game game = Game.start(dir.resolve("key" + key))) {
                // The crown goes in slot 3 of field_7548, the same slot CrownTest's wearCrown
                // uses, and the blade goes in the main hand, so every key in the map has both
                // items present.
                game.player.method_31548().field_7548.set(3, new class_1799(Game.item("smp_crown")));
                game.hold(Game.item("the_tricksters_blade"), 1);
                class_304.method_1420(class_3675.class_307.field_1668.method_1447(key));
                // Each Game tick runs the server and then the client, so two ticks let a request
                // sent in the first client tick be handled by the second server tick.
                game.tick(2);
                assertTrue(check.test(game), "the request of key " + key + " did not arrive");
            }
        });
    }

    @Test
    void theBladeAndHarrowsCallDrawTheirGuiModelInGuiGroundAndFixedModesAndTheir3dModelOtherwise() {
        Map<String, List<String>> models = Map.of("the_tricksters_blade", List.of("blade_gui", "the_tricksters_blade_3d"),
                "harrows_call", List.of("harrows_call_gui", "harrows_call"), "card", List.of("card", "card"));
        models.forEach((item, guiAndHeld) -> {
            for (class_811 mode : class_811.values()) {
                RecordingVertexConsumers drawn = new RecordingVertexConsumers();
                client.method_1480().method_23178(new class_1799(Game.item(item)), mode, 0xF000F0, class_4608.field_21444,
                        new class_4587(), drawn, null, 0);
                // These three modes are the ones the test name calls GUI, ground and fixed; they
                // pick index 0, and every other mode picks the held model at index 1.
                boolean gui = mode == class_811.field_4317 || mode == class_811.field_4318 || mode == class_811.field_4319;
                String model = guiAndHeld.get(gui ? 0 : 1);
                // Only the first recorded layer is checked. Because card maps to card in both
                // slots, it checks that an item without a split model keeps one texture in every
                // mode.
                assertEquals(class_2960.method_60655("luckyhands", "textures/item/" + model + ".png"),
                        drawn.layers().iterator().next().texture(), item + " in " + mode);
            }
        });
    }

    @Test
    void everyItemsTooltipShowsItsLinesInItsOwnColours() {
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            class_1792 item = class_7923.field_41178.method_10223(id);
            // Skips ids outside the luckyhands namespace and any item that does not implement
            // ColorableItem, so only items with their own colours are checked.
            if (!id.method_12836().equals("luckyhands") || !(item instanceof ColorableItem colours)) continue;
            class_1799 stack = new class_1799(item);
            class_332 context = new class_332(client);
            context.method_51446(client.field_1772, stack, 10, 20);
            int lines = stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070).size();
            // Requires more than one line, and as many drawn texts as the stack reports lines, so
            // colouring neither drops nor adds a line.
            assertTrue(lines > 1 && context.texts().size() == lines, id + " shows " + context.texts());
            int background = colours.backgroundColor(stack), start = colours.startColor(stack), end = colours.endColor(stack);
            // Each recorded fill contributes its start and end colour, in drawing order, to match
            // tooltipColours.
            assertEquals(tooltipColours(background, start, end),
                    context.fills().stream().flatMap(fill -> Stream.of(fill.colorStart(), fill.colorEnd())).toList(), id.toString());
        }
        class_332 context = new class_332(client);
        context.method_51446(client.field_1772, new class_1799(Game.item("card")), 10, 20);
        // A plain item's tooltip drawn right after the card's, on the same context, so any colour
        // left over from the card would show in its fills.
        context.method_51446(client.field_1772, new class_1799(class_1802.field_8477), 10, 60);
        assertTrue(context.texts().stream().anyMatch(text -> text.text().equals("§7A Simple Card used for magic tricks")));
        // The card's tooltip took fills 0 to 8, so fills 9 to 17 belong to the plain item and must
        // carry the default colours.
        assertEquals(tooltipColours(class_8002.field_41694, class_8002.field_41695, class_8002.field_41696),
                context.fills().subList(9, 18).stream().flatMap(fill -> Stream.of(fill.colorStart(), fill.colorEnd())).toList(),
                "a plain item after a card keeps the plain colours");
    }

    /** Each fill's two colours: the background and its four outer lines, the side borders, then the top and bottom borders. */
    private static List<Integer> tooltipColours(int background, int start, int end) {
        // Worked example: with background B, start S and end E, this builds ten B, then S,E,S,E
        // for the side borders, S,S for the top and E,E for the bottom, giving 18 values for nine
        // fills.
        List<Integer> colours = new ArrayList<>(Collections.nCopies(10, background));
        colours.addAll(List.of(start, end, start, end, start, start, end, end));
        return colours;
    }
}
