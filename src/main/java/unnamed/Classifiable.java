package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface Classifiable extends Named {
    ContainingClass getContainingClass();

    ComposeKey getMemberScope();

    @NotNull
    List<Classifiable> getSupertypes();

    boolean isInner();
}
