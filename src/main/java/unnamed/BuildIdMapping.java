package unnamed;

import androidx.annotation.NonNull;

/**
 * Value object keyed by arch, library name and build id; none may be null, since equals and
 * hashCode dereference them.
 */
public final class BuildIdMapping extends Report.ExitInfo.BuildIdEntry {

    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdMapping(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @NonNull
    @Override
    public final String getArch() {
        return this.arch;
    }

    @NonNull
    @Override
    public final String getBuildId() {
        return this.buildId;
    }

    @NonNull
    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any BuildIdEntry through its getters, so other implementations can be
        // equal.
        if (!(o instanceof Report.ExitInfo.BuildIdEntry)) {
            return false;
        }
        Report.ExitInfo.BuildIdEntry other = (Report.ExitInfo.BuildIdEntry) o;
        return this.arch
                .equals(other.getArch())
                && this.libraryName.equals(other.getLibraryName())
                && this.buildId.equals(other.getBuildId());
    }

    @Override
    public final int hashCode() {
        int hash = this.arch.hashCode();
        int l_hash = this.libraryName.hashCode();
        // Mixes the three field hashes with the multiplier 1000003, in the order arch, library
        // name, build id.
        return ((((hash ^ 1000003) * 1000003) ^ l_hash)
                * 1000003) ^ this.buildId.hashCode();
    }

    @Override
    public final String toString() {
        return "BuildIdMappingForArch{arch=" + this.arch + ", libraryName=" + this.libraryName + ", buildId=" + this.buildId + "}";
    }
}
