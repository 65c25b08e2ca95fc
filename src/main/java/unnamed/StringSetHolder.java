package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Holds names to exclude. The set is stored as given, not copied.
 */
public final class StringSetHolder implements AutofillHints {

    @NotNull
    public final Set<String> excludedNames;

    public StringSetHolder(@NotNull Set<String> excludedNames) {
        super();
        this.excludedNames = excludedNames;
    }
}
