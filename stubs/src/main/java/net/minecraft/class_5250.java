// Stand-in for Minecraft's MutableText (text.MutableText).
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;

    class_5250(String text) {
        this.text = text;
    }

    /**
     * Ignores the formatting; Minecraft applies it to the text's style.
     */
    public class_5250 method_27692(class_124 format) {
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
