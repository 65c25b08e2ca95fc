package unnamed

class SetTextLambda(
    private val `$rv`: Int,
    private val `this$0`: KeyedCallbackRegistry,
    private val `$holder`: EditPolygonBinding) : CV0(1), Function1<Any, Unit> {

    override fun invoke(receiver: Any) {
       // The callback entry at this position must be a String or the cast throws.
       this.`$holder`.textView.text = this.`this$0`.callbacks[this.`$rv`] as String
    }
}
