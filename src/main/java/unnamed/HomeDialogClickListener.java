package unnamed;

import android.content.DialogInterface;

import com.dalnezo.app.android.home.HomeActivity;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public HomeDialogClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ContextHolder.openWithDefaults(this.activity, new ImageClickDefault(3), new BackDefault(3));
    }
}
