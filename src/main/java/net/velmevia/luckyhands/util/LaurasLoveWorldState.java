/*
 * Stores a single crafted flag for LaurasLoveRitual in the overworld's saved data, under a fixed
 * key. get loads the state or creates an empty one through TYPE. fromNbt reads the flag and
 * method_75 writes it. setCrafted marks the state dirty so the change reaches disk.
 */
package net.velmevia.luckyhands.util;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class LaurasLoveWorldState extends class_18 {

    /**
     * Saved-data name. Changing it makes existing saves look uncrafted.
     */
    private static final String KEY = "luckyhands_lauras_love_once";
    private static final String NBT_CRAFTED = "crafted";

    public static final class_18.class_8645<LaurasLoveWorldState> TYPE =
            new class_18.class_8645<>(
                    LaurasLoveWorldState::new,
                    LaurasLoveWorldState::fromNbt,
                    null
            );

    private boolean crafted = false;

    public boolean isCrafted() { return crafted; }

    public void setCrafted(boolean crafted) {
        this.crafted = crafted;
        // Without this dirty mark, the new value would stay in memory only and could be lost on
        // restart.
        this.method_80();
    }

    public static LaurasLoveWorldState get(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        return overworld.method_17983().method_17924(TYPE, KEY);
    }

    public static LaurasLoveWorldState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        LaurasLoveWorldState state = new LaurasLoveWorldState();
        // If the key is missing, this reads false.
        state.crafted = nbt.method_10577(NBT_CRAFTED);
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        nbt.method_10556(NBT_CRAFTED, crafted);
        return nbt;
    }
}
