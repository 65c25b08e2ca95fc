package unnamed;

import android.content.DialogInterface;

import com.dalnezo.app.android.editor.editor.EditorActivity;

/**
 * Dialog button listener that finishes the editor.
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final EditorActivity activity;

    public FinishActivityListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The static state is read but unused.
        int state = EditorActivity.state;
        this.activity.finish();
    }
}
