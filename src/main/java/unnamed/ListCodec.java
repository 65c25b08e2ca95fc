package unnamed;

import java.util.List;

/**
 * Flattens a PairedListState into the list [value, firstSize, secondSize, first items..., second
 * items...].
 */
public final class ListCodec implements Saver {
    @Override
    public final Object restore(Object obj) {
        List list = (List) obj;
        // Indexes 0 to 2 hold the header, so the items begin at index 3.
        int value = ((Number) list.get(0)).intValue();
        int firstSize = ((Number) list.get(1)).intValue();
        int secondSize = ((Number) list.get(2)).intValue();
        Saver saver = ItemSavers.itemSaver;
        MutableListBuilder listBuilder = ListUtils.createBuilder();
        int i = 3;
        for (int i2 = 3; i2 < firstSize + 3; i2++) {
            Object next = list.get(i2);
            listBuilder.add(saver.restore(next));
            i++;
        }
        MutableListBuilder listTemp = ListUtils.build(listBuilder);
        MutableListBuilder listBuilder2 = ListUtils.createBuilder();
        // i continues from the end of the first list. For example, with sizes 2 and 3 the second
        // list reads indexes 5 to 7.
        while (i < firstSize + secondSize + 3) {
            Object next2 = list.get(i);
            listBuilder2.add(saver.restore(next2));
            i++;
        }
        return new PairedListState<>(listTemp, ListUtils.build(listBuilder2), value);
    }

    @Override
    public final Object save(SaverScope writer, Object obj) {
        PairedListState state = (PairedListState) obj;
        Saver saver = ItemSavers.itemSaver;
        MutableListBuilder listBuilder = ListUtils.createBuilder();
        // The order written here must match the order that restore reads.
        listBuilder.add(Integer.valueOf(state.value));
        FileListFlow first = state.first;
        listBuilder.add(Integer.valueOf(first.size()));
        FileListFlow second = state.second;
        listBuilder.add(Integer.valueOf(second.size()));
        int size = first.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            listBuilder.add(saver.save(writer, first.get(i2)));
        }
        int size2 = second.size();
        while (i < size2) {
            listBuilder.add(saver.save(writer, second.get(i)));
            i++;
        }
        return ListUtils.build(listBuilder);
    }
}
