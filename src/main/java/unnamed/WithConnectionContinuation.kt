package unnamed

import kotlinx.coroutines.delay

private class WithConnectionContinuation(
  private val block: suspend BillingClientBase.() -> Any?, private val client: BillingClientBase, private val timeoutMillis: Long
) {
  /**
   * When connected runs the block once; otherwise waits timeoutMillis, then returns a failure
   * without running it.
   */
  suspend operator fun invoke(connected: Boolean): ResultWrapper<Any?> = if (connected) {
    ResultWrapper(block(client))
  } else {
    delay(timeoutMillis)
    ResultWrapper(ResultUtils.createFailure(Exception("Failed to connect to Play Billing client")))
  }
}
