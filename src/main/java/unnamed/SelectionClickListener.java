package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

public final class SelectionClickListener implements View.OnClickListener {

    public final SelectableAdapter.ItemHolder holder;
    public final SelectableAdapter adapter;

    public SelectionClickListener(SelectableAdapter.ItemHolder holder, SelectableAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Selection state is read before any change so the click toggles it.
        boolean selectionMode = this.adapter.isSelectionMode();
        // Position -1 means the holder is not bound to an adapter position; both branches then do
        // nothing.
        boolean isSelected = this.adapter.isSelected(this.holder.getBindingAdapterPosition());
        int position = this.holder.getBindingAdapterPosition();

        // Clicks outside selection mode are ignored.
        if (selectionMode) {
            BaseSelectionAdapter.Payload payload = ((BaseSelectionAdapter.Payload) null).DEFAULT;

            final SelectableAdapter adapter = this.holder.outer;
            if (isSelected) {
                if (position != -1) {
                    final HashSet<Long> selectedIds = adapter.selectedIds;
                    // Deselects by stable item id, not by position, so getItemId must stay stable.
                    selectedIds.remove(adapter.getItemId(position));

                    // Listeners are told after the set changes and before the row is rebound.
                    for (BaseSelectionAdapter.Listener listener : (ArrayList<BaseSelectionAdapter.Listener>) adapter.listeners) {
                        listener.onChanged();
                    }

                    selectedIds.isEmpty();

                    // Rebinds only this row with a payload, avoiding a full rebind.
                    adapter.notifyItemChanged(position, payload);
                }
            } else {
                if (position != -1) {
                    final HashSet<Long> selectedIds = adapter.selectedIds;
                    selectedIds.add(adapter.getItemId(position));

                    for (BaseSelectionAdapter.Listener listener : (ArrayList<BaseSelectionAdapter.Listener>) adapter.listeners) {
                        listener.onChanged();
                    }

                    adapter.isSelectionMode();

                    adapter.notifyItemChanged(position, payload);
                }
            }
        }
    }
}
