package unnamed;

public final class UnimplementedStub implements FieldInfo {
    @Override
    public final boolean isPresent() {
        throw null;
    }

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final FieldDescriptor getDescriptor() {
        throw null;
    }
}
