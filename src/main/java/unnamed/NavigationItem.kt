/*
 * Describes the account menu's entries as enum constants holding resource ids; no entry sets a
 * trailing icon, so it is null for all. PersistentLists turns plain arguments into an immutable
 * persistent list.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalnezo.app.android.R
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/** An entry of the account screen's menu: its icon, its title and an optional trailing icon. */
enum class NavigationItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val trailingIconRes: Int? = null,
) {
    /**
     * Declaration order sets each entry's ordinal and the order of entries.
     */
    ManageAccount(R.drawable.account_status_user, R.string.account_navigation_manage_account),
    ManageSubscription(R.drawable.account_navigation_manage_subscription, R.string.account_navigation_manage_subscription),
    Preferences(R.drawable.account_navigation_preferences, R.string.account_navigation_preferences),
    Support(R.drawable.account_navigation_support, R.string.account_navigation_support),
    Privacy(R.drawable.account_navigation_privacy, R.string.account_navigation_privacy),
    SignOut(R.drawable.account_navigation_sign_out, R.string.account_navigation_sign_out),
}

/** The account screen's UI names the menu entries so. */
typealias AccountNavigationItem = NavigationItem

/** The account states' menus. */
object PersistentLists {
    /**
     * The spread copies the arguments; no arguments give an empty list.
     */
    fun <T> of(vararg items: T): PersistentList<T> = persistentListOf(*items)
}
