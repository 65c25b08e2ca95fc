package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base for list view holders; it adds nothing to the platform holder.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
