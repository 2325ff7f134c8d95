// Stand-in for Minecraft's FoodComponent (component.type.FoodComponent).
package net.minecraft;

public record class_4174(int nutrition, float saturation, float eatSeconds) {
    public int method_58399() {
        return (int) (eatSeconds * 20.0F);
    }

    public static class class_4175 {
        private int nutrition;
        private float saturationModifier;

        public class_4175 method_19238(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public class_4175 method_19237(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public class_4174 method_19242() {
            // The eating time is fixed at 1.6 s here; Minecraft's builder can shorten it with
            // snack().
            return new class_4174(nutrition, nutrition * saturationModifier * 2.0F, 1.6F);
        }
    }
}
