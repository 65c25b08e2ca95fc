package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

public final class MultifileClassLoadAction implements Function0 {
    public final ReflectPackage.Data container;
    public final ReflectPackage owner;

    public MultifileClassLoadAction(ReflectPackage.Data container, ReflectPackage owner) {
        this.container = container;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            ReflectPackage.Data data = this.container;
            String multifileClassName = null;
            ReflectProperty<Object> property = ReflectPackage.Data.delegatedProperties[0];
            ReflectKotlinClass kotlinClass = (ReflectKotlinClass) data.kotlinClass.invoke();
            KotlinClassHeader classHeader;
            if (!(kotlinClass == null || (classHeader = kotlinClass.getClassHeader()) == null)) {
                multifileClassName = classHeader.getMultifileClassName();
            }
            if (multifileClassName == null) {
                return null;
            }
            if (multifileClassName.length() <= 0) {
                return null;
            }
            return this.owner.javaClass.getClassLoader().loadClass(kotlin.text.b.n(multifileClassName, '/', '.'));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
