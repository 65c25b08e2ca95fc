package unnamed

/**
 * 콜백 게이팅 로직.
 * owner의 현재 참조가 자신일 때만 callback을 호출한다.
 */
internal class ActiveCallbackGate(
  val owner: OwnerHolder,
  val callback: ResultListener,
) {
  fun notifyIfActive(
    oldResult: MappedResult?,
    newResult: MappedResult,
  ) {
    // Identity check, not equality: once the owner's reference points to a newer gate, this gate
    // stops forwarding results.
    if (owner.reference.get() === this) callback.onResult(oldResult, newResult)
  }
}
