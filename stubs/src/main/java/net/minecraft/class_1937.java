// Stand-in for Minecraft's World (world.World): blocks by position over a flat ground, entities, time, sounds and raycasts.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_8109 damageSources = new class_8109();
    /** Every block below this height is stone unless set otherwise. */
    private int groundLevel = Integer.MIN_VALUE;
    private int highestSetBlock = Integer.MIN_VALUE;
    protected long time;
    /** Ids of the sounds played, in order, for whoever is listening. */
    public final List<String> playedSounds = new ArrayList<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public long method_8510() {
        return time;
    }

    public abstract MinecraftServer method_8503();

    public class_5455 method_30349() {
        return class_5455.BUILTIN;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    // ---- blocks ----

    public void setGroundLevel(int groundLevel) {
        this.groundLevel = groundLevel;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()));
        if (state != null) return state;
        return (pos.method_10264() < groundLevel ? class_2246.STONE : class_2246.AIR).method_9564();
    }

    /**
     * The flags are ignored and the call always returns true, with no neighbour updates;
     * Minecraft's World returns false when the state does not change or the position is out of
     * bounds.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
        highestSetBlock = Math.max(highestSetBlock, pos.method_10264());
        return true;
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    /** The boxes of the solid blocks that reach into the box. */
    public List<class_238> solidBoxes(class_238 box) {
        List<class_238> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.field_1323); x < box.field_1320; x++) {
            for (int y = (int) Math.floor(box.field_1322); y < box.field_1325; y++) {
                for (int z = (int) Math.floor(box.field_1321); z < box.field_1324; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (method_8320(pos).method_26212(this, pos)) out.add(new class_238(x, y, z, x + 1, y + 1, z + 1));
                }
            }
        }
        return out;
    }

    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        return solidBoxes(box).stream().filter(b -> b.method_994(box)).map(class_265::new).toList();
    }

    public boolean method_8587(class_1297 entity, class_238 box) {
        return !method_20812(entity, box).iterator().hasNext();
    }

    /** The position just above the highest solid block of the column. */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        // The heightmap type is ignored here, so every type stops at the first solid block from
        // the top, while Minecraft's types differ on leaves, fluids and blocks that do not block
        // motion.
        int top = Math.max(highestSetBlock, groundLevel == Integer.MIN_VALUE ? -64 : groundLevel);
        for (int y = top; y >= -64; y--) {
            class_2338 p = new class_2338(pos.method_10263(), y, pos.method_10260());
            if (method_8320(p).method_26212(this, p)) return p.method_10084();
        }
        return new class_2338(pos.method_10263(), -64, pos.method_10260());
    }

    /** The first solid block face the segment meets, or a miss at its end. */
    public class_3965 method_17742(class_3959 context) {
        // The context's shape and fluid options are ignored and every solid block counts as a full
        // cube; Minecraft uses each block's outline or collision shape as the context asks.
        class_243 start = context.method_17750();
        class_243 end = context.method_17747();
        class_238 span = new class_238(start.field_1352, start.field_1351, start.field_1350, end.field_1352, end.field_1351, end.field_1350);
        double best = Double.MAX_VALUE;
        int bestAxis = 0;
        class_238 bestBox = null;
        for (class_238 block : solidBoxes(span.method_1014(1.0E-7))) {
            double[] hit = block.entry(start, end);
            if (hit != null && hit[0] < best) {
                best = hit[0];
                bestAxis = (int) hit[1];
                bestBox = block;
            }
        }
        class_243 d = end.method_1020(start);
        if (bestBox == null) return class_3965.method_17778(end, facing(d, dominantAxis(d), true), class_2338.method_49638(end));
        int axis = bestAxis >= 0 ? bestAxis : dominantAxis(d);
        class_243 pos = start.method_1019(d.method_1021(best));
        class_2338 blockPos = new class_2338((int) bestBox.field_1323, (int) bestBox.field_1322, (int) bestBox.field_1321);
        return new class_3965(pos, facing(d, axis, false), blockPos, bestAxis < 0);
    }

    private static int dominantAxis(class_243 d) {
        double ax = Math.abs(d.field_1352), ay = Math.abs(d.field_1351), az = Math.abs(d.field_1350);
        return ax >= ay && ax >= az ? 0 : ay >= az ? 1 : 2;
    }

    /** The face met when moving along d on the axis: the face turned against the motion. */
    private static class_2350 facing(class_243 d, int axis, boolean along) {
        double v = axis == 0 ? d.field_1352 : axis == 1 ? d.field_1351 : d.field_1350;
        boolean positive = along ? v > 0 : v < 0;
        return switch (axis) {
            case 0 -> positive ? class_2350.EAST : class_2350.WEST;
            case 1 -> positive ? class_2350.field_11036 : class_2350.DOWN;
            default -> positive ? class_2350.SOUTH : class_2350.NORTH;
        };
    }

    // ---- entities ----

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
        return true;
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628());
    }

    public class_1297 method_8469(int id) {
        class_1297 entity = entities.get(id);
        return entity == null || entity.method_31481() ? null : entity;
    }

    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities.values());
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (!e.method_31481() && type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public List<? extends class_1657> method_18456() {
        return method_8390(class_1657.class, new class_238(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true);
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    /** One tick of every entity that is in the world when the tick starts; removed ones leave afterwards. */
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
    }

    /**
     * Does nothing here; Minecraft's server world sends the status byte to the clients tracking
     * the entity.
     */
    public void method_8421(class_1297 entity, byte status) {
    }

    // ---- sounds ----

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only the sound id is kept; the position, excluded player, category, volume and pitch are
        // ignored, whereas Minecraft plays the sound to nearby players.
        playedSounds.add(class_3414.checked(sound).method_14833().toString());
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
        method_43128(except, x, y, z, sound.comp_349(), category, volume, pitch);
    }
}
