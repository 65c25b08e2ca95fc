/*
 * Tokens of eight or fewer characters become "***"; longer ones keep four characters at each end.
 */
package unnamed

/** Purchase tokens are credentials: logs show only their first and last characters. */
object PurchaseTokenFormatter {
    fun format(token: String): String = if (token.length <= 8) "***" else token.take(4) + "…" + token.takeLast(4)
}
