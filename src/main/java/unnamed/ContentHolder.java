package unnamed;

import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class ContentHolder {

    @NotNull
    public Lambda content;
}
