package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ContentHolder {

    @NotNull
    public LambdaBase content;
}
