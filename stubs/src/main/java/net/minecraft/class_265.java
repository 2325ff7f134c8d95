// Stand-in for Minecraft's VoxelShape (util.shape.VoxelShape): one box, or none.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_265 {
    @Nullable
    private final class_238 box;

    public class_265(@Nullable class_238 box) {
        this.box = box;
    }

    public boolean method_1110() {
        return box == null;
    }
}
