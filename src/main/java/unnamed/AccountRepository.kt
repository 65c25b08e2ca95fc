package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The signed-in account (part of the account's code; only the members that payments use). */
interface AccountRepository {
    fun observeAccount(): StateFlow<Account?>

    /** Loads the account again from the backend. */
    suspend fun refresh()
}
