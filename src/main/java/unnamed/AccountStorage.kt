/*
 * Abstracts where the account and its tokens live. Callers read the account through accountState
 * and tokens through getTokens, and write both in one saveAccount call.
 */
package unnamed

/** Where the signed-in account and its tokens are kept. */
interface AccountStorage {
    /** Null when no account is signed in or its tokens are missing. */
    fun getTokens(): AuthTokens?

    /** Stores the account; null tokens keep the ones already stored. */
    fun saveAccount(newAccount: SmallpdfAccount, tokens: AuthTokens?)

    fun accountState(): DerivedState<SmallpdfAccount?>

    fun clear()
}
