// Stand-in for Minecraft's Box (util.math.Box).
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double v) {
        return method_1009(v, v, v);
    }

    /** Grows the box along the given motion. */
    public class_238 method_18804(class_243 v) {
        return new class_238(field_1323 + Math.min(0, v.field_1352), field_1322 + Math.min(0, v.field_1351),
                field_1321 + Math.min(0, v.field_1350), field_1320 + Math.max(0, v.field_1352),
                field_1325 + Math.max(0, v.field_1351), field_1324 + Math.max(0, v.field_1350));
    }

    public boolean method_994(class_238 o) {
        return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325
                && field_1325 > o.field_1322 && field_1321 < o.field_1324 && field_1324 > o.field_1321;
    }

    /** Where the segment from start to end first enters the box (the start itself when inside). */
    public Optional<class_243> method_992(class_243 start, class_243 end) {
        // A segment that starts inside gives its start here, while Minecraft's Box.raycast only
        // counts faces entered from outside and so finds no hit.
        double[] hit = entry(start, end);
        return hit == null ? Optional.empty() : Optional.of(start.method_1019(end.method_1020(start).method_1021(hit[0])));
    }

    /**
     * Where the segment enters the box: {fraction of the segment, axis of the face (0 x, 1 y, 2 z, -1 when the
     * segment starts inside)}, or null when it misses.
     */
    public double[] entry(class_243 start, class_243 end) {
        double[] lo = {field_1323, field_1322, field_1321};
        double[] hi = {field_1320, field_1325, field_1324};
        double[] s = {start.field_1352, start.field_1351, start.field_1350};
        double[] d = {end.field_1352 - s[0], end.field_1351 - s[1], end.field_1350 - s[2]};
        double tMin = 0;
        double tMax = 1;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (s[i] < lo[i] || s[i] > hi[i]) return null;
                continue;
            }
            double t1 = (lo[i] - s[i]) / d[i];
            double t2 = (hi[i] - s[i]) / d[i];
            if (Math.min(t1, t2) > tMin) {
                tMin = Math.min(t1, t2);
                axis = i;
            }
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return null;
        }
        return new double[] {tMin, axis};
    }
}
