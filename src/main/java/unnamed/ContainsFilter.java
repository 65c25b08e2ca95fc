package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class ContainsFilter extends LambdaBase implements Function1 {
    public final Collection collection;

    public ContainsFilter(Collection collection) {
        super(1);
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object element) {
        // The result is boxed to fit Function1, and it is true when the element is in the
        // collection.
        return Boolean.valueOf(this.collection.contains(element));
    }
}
