package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DocPreviewInput {
    public final boolean launchedFromScanner;
    public final int selectedIndex;

    public DocPreviewInput(boolean launchedFromScanner, int selectedIndex) {
        this.launchedFromScanner = launchedFromScanner;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Equal exactly when both flags and both indices match; it must stay consistent with hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DocPreviewInput)) return false;
        DocPreviewInput that = (DocPreviewInput)other;
        if (this.launchedFromScanner != that.launchedFromScanner) return false;
        if (this.selectedIndex != that.selectedIndex) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: true and index 2 give Boolean.hashCode(true) * 31 + 2, which is 1231 * 31 + 2 =
        // 38163.
        int result = Boolean.hashCode(this.launchedFromScanner);
        result = result * 31 + Integer.hashCode(this.selectedIndex);
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("DocPreviewInput(");
        sb.append("launchedFromScanner=").append(this.launchedFromScanner).append(", ");
        sb.append("selectedIndex=").append(this.selectedIndex).append(')');
        return sb.toString();
    }
}
