package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterInfo extends Annotated {
    @NotNull
    String getName();

    @NotNull
    List<TypeBound> getUpperBounds();
}
