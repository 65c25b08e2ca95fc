package unnamed;

import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity;

/**
 * Supplies the dependencies of an OrganizePagesActivity.
 */
public interface OrganizePagesCallback {
    void inject(OrganizePagesActivity activity);
}
