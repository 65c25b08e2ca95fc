package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StringConstants {
    @NotNull
    public static final String repeatedH = kotlin.text.b.m(10, "H");
    @NotNull
    public static final String twoLinesOfH = repeatedH + "\n" + repeatedH;
}
