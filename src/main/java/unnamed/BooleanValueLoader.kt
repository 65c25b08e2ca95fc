package unnamed

internal class BooleanValueLoader(private val state: BooleanValueHolder, private val key: ScannerOption): Function1<Any, Unit> {
   override fun invoke(p1: Any)  {
       // The value stored under key.id must be a Boolean. The argument p1 is ignored.
       state.values[key.id].apply {
           state.value = this as Boolean
       }
   }
}
