// Stand-in for Minecraft's RotationAxis (util.math.RotationAxis).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationAxis(rad, new Vector3f(1, 0, 0)); // POSITIVE_X
    class_7833 field_40716 = rad -> new Quaternionf().rotationAxis(rad, new Vector3f(0, 1, 0)); // POSITIVE_Y
    /**
     * Only the positive axes exist here; Minecraft's RotationAxis also has NEGATIVE_X, NEGATIVE_Y
     * and NEGATIVE_Z.
     */
    class_7833 field_40718 = rad -> new Quaternionf().rotationAxis(rad, new Vector3f(0, 0, 1)); // POSITIVE_Z

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
