/*
 * Holds every setting of the oriented particle: color and alpha, lifetime, start, middle and end
 * sizes on two axes, three rotation angles in degrees, and a double-sided flag. Two codecs
 * serialize it. The map codec uses named fields with range checks. The packet codec writes the
 * fields as a fixed binary sequence. TYPE binds both codecs to one particle type, and every
 * instance returns that type.
 */
package net.velmevia.luckyhands.custom.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record StaticOrientedParticleEffect(
        float r, float g, float b, float alpha,
        int lifetime,
        float startSizeX, float startSizeY,
        float sizeX, float sizeY,
        float endSizeX, float endSizeY,
        float pitchDeg, float yawDeg, float rollDeg,
        boolean doubleSided
) implements class_2394 {
    // codecs + packet codec
    private static final Codec<Float> COLOR = Codec.floatRange(0f, 1f);
    /**
     * Color and alpha decode through the map codec only within 0 to 1; a value outside that range
     * makes decoding fail.
     */
    private static final Codec<Float> ALPHA = Codec.floatRange(0f, 1f);
    private static final Codec<Float> NON_NEG_SIZE = Codec.floatRange(0f, Float.MAX_VALUE);
    /**
     * The map codec lets lifetime be 0; the particle raises it to 1 when it is built.
     */
    private static final Codec<Integer> NON_NEG_INT = Codec.intRange(0, Integer.MAX_VALUE);

    /**
     * Each field name matches its record component. The group order must follow the canonical
     * constructor's parameter order, because apply passes the values to ::new by position. The
     * angles use plain FLOAT, so any float is accepted, negative or beyond 360.
     */
    public static final MapCodec<StaticOrientedParticleEffect> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    COLOR.fieldOf("r").forGetter(StaticOrientedParticleEffect::r),
                    COLOR.fieldOf("g").forGetter(StaticOrientedParticleEffect::g),
                    COLOR.fieldOf("b").forGetter(StaticOrientedParticleEffect::b),
                    ALPHA.fieldOf("alpha").forGetter(StaticOrientedParticleEffect::alpha),
                    NON_NEG_INT.fieldOf("lifetime").forGetter(StaticOrientedParticleEffect::lifetime),
                    NON_NEG_SIZE.fieldOf("startSizeX").forGetter(StaticOrientedParticleEffect::startSizeX),
                    NON_NEG_SIZE.fieldOf("startSizeY").forGetter(StaticOrientedParticleEffect::startSizeY),
                    NON_NEG_SIZE.fieldOf("sizeX").forGetter(StaticOrientedParticleEffect::sizeX),
                    NON_NEG_SIZE.fieldOf("sizeY").forGetter(StaticOrientedParticleEffect::sizeY),
                    NON_NEG_SIZE.fieldOf("endSizeX").forGetter(StaticOrientedParticleEffect::endSizeX),
                    NON_NEG_SIZE.fieldOf("endSizeY").forGetter(StaticOrientedParticleEffect::endSizeY),
                    Codec.FLOAT.fieldOf("pitchDeg").forGetter(StaticOrientedParticleEffect::pitchDeg),
                    Codec.FLOAT.fieldOf("yawDeg").forGetter(StaticOrientedParticleEffect::yawDeg),
                    Codec.FLOAT.fieldOf("rollDeg").forGetter(StaticOrientedParticleEffect::rollDeg),
                    Codec.BOOL.fieldOf("doubleSided").forGetter(StaticOrientedParticleEffect::doubleSided)
            ).apply(instance, StaticOrientedParticleEffect::new)
    );

    /**
     * The binary form is 13 floats, one int for lifetime and one boolean. decode must read in
     * exactly the order encode writes, or every later field shifts.
     */
    public static final class_9139<class_9129, StaticOrientedParticleEffect> PACKET_CODEC =
            new class_9139<>() {
                @Override
                public StaticOrientedParticleEffect decode(class_9129 buf) {
                    float r = buf.readFloat();
                    float g = buf.readFloat();
                    float b = buf.readFloat();
                    float alpha = buf.readFloat();
                    // Lifetime uses a different read call than the floats, paired with its own
                    // write call in encode; changing only one side corrupts the stream.
                    int lifetime = buf.method_10816();
                    float startSizeX = buf.readFloat();
                    float startSizeY = buf.readFloat();
                    float sizeX = buf.readFloat();
                    float sizeY = buf.readFloat();
                    float endSizeX = buf.readFloat();
                    float endSizeY = buf.readFloat();
                    float pitch = buf.readFloat();
                    float yaw = buf.readFloat();
                    float roll = buf.readFloat();
                    boolean doubleSided = buf.readBoolean();
                    return new StaticOrientedParticleEffect(
                            r, g, b, alpha, lifetime, startSizeX, startSizeY, sizeX, sizeY, endSizeX, endSizeY,
                            pitch, yaw, roll, doubleSided
                    );
                }

                @Override
                public void encode(class_9129 buf, StaticOrientedParticleEffect v) {
                    buf.method_52941(v.r());
                    buf.method_52941(v.g());
                    buf.method_52941(v.b());
                    buf.method_52941(v.alpha());
                    buf.method_10804(v.lifetime());
                    buf.method_52941(v.startSizeX());
                    buf.method_52941(v.startSizeY());
                    buf.method_52941(v.sizeX());
                    buf.method_52941(v.sizeY());
                    buf.method_52941(v.endSizeX());
                    buf.method_52941(v.endSizeY());
                    buf.method_52941(v.pitchDeg());
                    buf.method_52941(v.yawDeg());
                    buf.method_52941(v.rollDeg());
                    // The boolean is written last, after all 13 floats.
                    buf.method_52964(v.doubleSided());
                }
            };

    /**
     * TYPE is built once at class load from both codecs, and method_10295 returns this same
     * instance for every effect.
     */
    public static final class_2396<StaticOrientedParticleEffect> TYPE =
            FabricParticleTypes.complex(CODEC, PACKET_CODEC);

    @Override
    public class_2396<?> method_10295() { return TYPE; }
}
