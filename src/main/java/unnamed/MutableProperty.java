package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/** A reflection-like property for a [value] that can be gotten and set. */
public interface MutableProperty<T, V> extends ReflectiveGetter<T, V>, ReflectiveProperty<V> {
    @NotNull
    Setter<T, V> getSetter();

    /** Set the value. */
    void set(T receiver, V value);

    /** Setter of the referenced mutable property. */
    interface Setter<T, V> extends ReflectiveProperty.Accessor<V>, Function2<T, V, Unit> {}
}
