package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LambdaAdapter2 extends LambdaBase implements Function1 {
    public final int classId;
    public final Object target;

    public LambdaAdapter2(Object target, int classId) {
        super(1);
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // classId selects the behaviour. Any value other than 0 or 1 takes the default branch.
        switch (this.classId) {
            case 0:
                // Keeps the low 32 bits, e.g. 0x100000005 gives 5.
                Integer low = (int) (((PackedLongId) obj).value & 4294967295L);
                // The int result goes in the low 32 bits with a zero high word, so -1 becomes
                // 0xFFFFFFFF.
                long packed = (long) 0 << 32 | 4294967295L & ((Number) ((Function1) this.target).invoke(low)).intValue();
                return new MatrixMath(packed);
            case 1:
                TypefaceRequest font = (TypefaceRequest) obj;
                // Copies the request with its first field set to null, keeping weight, style,
                // synthesis and cacheKey.
                TypefaceRequest font2 = new TypefaceRequest(null, font.weight, font.style, font.synthesis, font.cacheKey);
                TypefaceLoader load = (TypefaceLoader) this.target;
                return load.load(font2).getValue();
            default:
                ViewHolderItem item = (ViewHolderItem) obj;
                ViewUtils.bindItem(item, ((ViewAction) this.target).value);
                return Unit.INSTANCE;
        }
    }
}
