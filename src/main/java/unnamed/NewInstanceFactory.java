package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Shared factory that builds a new DefaultElement on every invoke.
 */
public final class NewInstanceFactory extends FunctionAdapter implements Function0 {
    /**
     * The arguments name DefaultElement's no-argument constructor.
     */
    public static final NewInstanceFactory Instance = new NewInstanceFactory(0, DefaultElement.class, "<init>", "<init>()V", 0);

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new DefaultElement();
    }

    public NewInstanceFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
