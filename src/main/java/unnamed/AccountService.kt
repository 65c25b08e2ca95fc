/*
 * Exposes who is signed in as a StateFlow typed Any?, so readers depend only on presence or
 * absence.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in account, as the tool flow asks for it (null: nobody is signed in).
 */
interface AccountService {
    val currentUser: StateFlow<Any?>
}
