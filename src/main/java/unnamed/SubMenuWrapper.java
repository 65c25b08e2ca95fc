package unnamed;

import android.view.SubMenu;

/**
 * Joins SubMenu and MenuBase into a single type.
 */
public interface SubMenuWrapper extends SubMenu, MenuBase {}
