package unnamed;

public final class SelectionDisposable implements Disposable {
    public final SelectionState2 selectionState;
    public final SelectionState2.DocumentItem item;

    public SelectionDisposable(SelectionState2 selectionState2, SelectionState2.DocumentItem documentItem) {
        this.selectionState = selectionState2;
        this.item = documentItem;
    }

    @Override
    public final void dispose() {
        this.selectionState.items.remove(this.item);
    }
}
