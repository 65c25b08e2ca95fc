package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * @param <Target> The type of the target object whose property is accessed
 * @param <Type> The type of the property
 */
public interface PropertyAccessor3<Target, Type> {
    @NotNull
    PropertyConverter<Target, Type> getConverter();

    @NotNull
    String getName();

    /**
     * Unlike getConverter and getName, this has no NotNull annotation.
     */
    ValueConverter<Target> getAccessor();

    Type getValue();
}
