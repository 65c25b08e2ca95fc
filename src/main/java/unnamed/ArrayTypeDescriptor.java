package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ArrayTypeDescriptor extends ListLikeDescriptor {
    @Override
    @NotNull
    public final String getSerialName() {
        // The serial name is fixed as "kotlin.Array", whatever the element type.
        return "kotlin.Array";
    }

    public ArrayTypeDescriptor(ElementDescriptor descriptor) {
        super(descriptor);
    }
}
