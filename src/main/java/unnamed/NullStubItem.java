package unnamed;

public final class NullStubItem implements MetadataEntry {
    @Override
    public final EntryLocation getLocation() {
        throw null;
    }

    @Override
    public final EntryMetadata getMetadata() {
        throw null;
    }

    @Override
    public final int compareTo(Object o) {
        throw null;
    }

    @Override
    public final boolean isEmpty() {
        throw null;
    }
}
