package unnamed;

import android.content.DialogInterface;

import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity;

public final class ErrorDialogListener implements DialogInterface.OnClickListener {

    public final OrganizePagesActivity activity;

    public ErrorDialogListener(OrganizePagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button on the error dialog closes the whole screen; which button was pressed is
        // ignored.
        activity.finish();
    }
}
