// Stand-in for Minecraft's BlockPos (util.math.BlockPos) and its Mutable.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49638(class_2374 pos) {
        return new class_2338((int) Math.floor(pos.method_10216()), (int) Math.floor(pos.method_10214()),
                (int) Math.floor(pos.method_10215()));
    }

    /**
     * This always builds a new position, even for a zero offset, unlike Minecraft's BlockPos,
     * which then returns itself.
     */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10093(class_2350 dir) {
        class_2382 v = dir.method_10163();
        return method_10069(v.method_10263(), v.method_10264(), v.method_10260());
    }

    public class_2339 method_25503() {
        return new class_2339(method_10263(), method_10264(), method_10260());
    }

    /** A position that can be moved; what it holds is copied when it is used as a key. */
    public static class class_2339 extends class_2338 {
        private int mx;
        private int my;
        private int mz;

        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(0, 0, 0);
            method_10103(x, y, z);
        }

        public class_2339 method_10103(int x, int y, int z) {
            mx = x;
            my = y;
            mz = z;
            return this;
        }

        @Override
        public int method_10263() {
            return mx;
        }

        @Override
        public int method_10264() {
            return my;
        }

        @Override
        public int method_10260() {
            return mz;
        }
    }
}
