package unnamed;

public final class ListFieldHelper implements ListFieldOps {
    @Override
    public final ProtoLists.ProtoList mutableListAt(long offset, Object message) {
        ProtoLists.ProtoList list =
                (ProtoLists.ProtoList) UnsafeAccess.memory.getObject(offset, message);
        if (!list.isMutable()) {
            int size = list.size();
            list =
                    list.mutableCopyWithCapacity(
                            size == 0 ? 10 : size * 2);
            UnsafeAccess.putObject(offset, message, list);
        }
        return list;
    }

    @Override
    public final void concatLists(long offset, Object destMessage, Object srcMessage) {
        ProtoLists.ProtoList dest = (ProtoLists.ProtoList) UnsafeAccess.memory.getObject(offset, destMessage);
        ProtoLists.ProtoList src = (ProtoLists.ProtoList) UnsafeAccess.memory.getObject(offset, srcMessage);

        int destSize = dest.size();
        int srcSize = src.size();

        // Elements are copied only when both lists are non-empty. Otherwise the non-empty one is
        // stored as it is, shared with its owner, and when dest is empty that is src.
        if (destSize > 0 && srcSize > 0) {
            if (!dest.isMutable()) {
                dest = dest.mutableCopyWithCapacity(destSize + srcSize);
            }
            dest.addAll(src);
        }

        // If they are both empty then the list returned is still static.
        Object result = destSize > 0 ? dest : src;

        UnsafeAccess.putObject(offset, destMessage, result);
    }

    @Override
    public final void makeImmutableAt(long offset, Object message) {
        ProtoLists.ProtoList list =
                (ProtoLists.ProtoList) UnsafeAccess.memory.getObject(offset, message);
        // Freezes the list in place; later writes must go through mutableListAt.
        list.makeImmutable();
    }
}
