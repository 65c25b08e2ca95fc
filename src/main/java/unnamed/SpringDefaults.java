package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SpringDefaults {

    @NotNull
    public static final AnimationKeys<MatrixMath> SPRING_SPEC;

    static {
        long value = 1;
        // the same value packed into the high and the low 32 bits
        SPRING_SPEC = AnimationSpecs.spring(0.0F, 400.0F, new MatrixMath(value & 0xffffffffL | value << 32), 1);
    }
}
