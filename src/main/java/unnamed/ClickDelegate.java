package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickDelegate implements View.OnClickListener {
    // Selects which adapter's callback handles the click.
    public final int kind;
    public final RecyclerView.Adapter target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageHandler imageHandler = (ImageHandler) this.target;
                CapturedImage capturedImage = (CapturedImage) this.argument;
                imageHandler.callback.invoke(capturedImage);
                return;
            default:
                OrganizeHandler organizeHandler = (OrganizeHandler) this.target;
                OrganizePreviewItem organizePreviewItem = (OrganizePreviewItem) this.argument;
                organizeHandler.callback.invoke(organizePreviewItem.metadata);
                return;
        }
    }

    public ClickDelegate(RecyclerView.Adapter target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
