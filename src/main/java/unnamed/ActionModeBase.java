package unnamed;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Base for action modes: title, subtitle, custom view, menu and finishing.
 */
public abstract class ActionModeBase {
    /**
     * The tag is an arbitrary value that users of the mode can attach.
     */
    public Object tag;
    public boolean titleOptionalHint;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract androidx.appcompat.view.menu.f getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleOptionalHint(boolean titleOptional);

    /**
     * Handles creation, preparation, item clicks and teardown of an action mode.
     */
    public interface ActionModeCallback {
        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        void onDestroyActionMode(ActionModeBase mode);

        boolean onCreateActionMode(ActionModeBase mode, androidx.appcompat.view.menu.f menu);

        boolean onPrepareActionMode(ActionModeBase mode, androidx.appcompat.view.menu.f menu);
    }
}
