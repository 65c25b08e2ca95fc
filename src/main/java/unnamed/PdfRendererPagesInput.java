package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PdfRendererPagesInput extends RendererInput {

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        // Every instance equals every other one, since no field takes part in equality.
        if (!(object instanceof PdfRendererPagesInput)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    @NotNull
    public final String toString() {
        // The text is fixed and does not reflect any state.
        return "PdfRendererPagesInput(pages=null)";
    }
}
