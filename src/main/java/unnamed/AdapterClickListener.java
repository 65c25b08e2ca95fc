package unnamed;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final ColorsAdapter adapter;
    public final int position;

    public AdapterClickListener(ColorsAdapter colorsAdapter, int i) {
        this.adapter = colorsAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ColorsAdapter colorsAdapter = this.adapter;
        colorsAdapter.onItemClick.invoke(Integer.valueOf(this.position));
        colorsAdapter.selectedPosition = this.position;
        colorsAdapter.notifyDataSetChanged();
    }
}
