package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModeFunction1 extends LambdaBase implements Function1 {
    public final int mode;
    public final Object target;

    public ModeFunction1(Object obj, int i) {
        super(1);
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 maps the upper half of a packed id through the target function. Mode 1 wraps the
        // target in an EffectResult. Any other mode refreshes the target node.
        switch (this.mode) {
            case 0: {
                // Packed 0x0000000500000007 gives 5. A mapped result of 9 then becomes
                // 0x0000000900000000.
                Integer integer = (int) (((PackedLongId) obj).packedValue >> 32);
                // mapped value goes into the upper 32 bits, the lower half stays zero
                long l = (long) ((Number) ((Function1) this.target).invoke(integer)).intValue() << 32 | 0 & 0xffffffffL;
                return new MatrixMath(l);
            }
            case 1: {
                UnitValue unitValue = (UnitValue) obj;
                return new EffectResult((EffectTarget) this.target);
            }
            default: {
                InvalidationEvent event = (InvalidationEvent) obj;
                ClipboardNode.refresh((ClipboardNode) this.target);
                return Unit.INSTANCE;
            }
        }
    }
}
