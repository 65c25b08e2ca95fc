package unnamed

// Shows the stored text for key in the binding's text view.
class SetTextAction(
    val key: Int,
    val store: KeyedCallbackRegistry,
    val binding: EditPolygonBinding
) : Function1<Any, Unit> {
    override operator fun invoke(value: Any) {
        // The cast fails if the key is missing or its value is not a String.
        binding.tvText.text = store.textByKey[key] as String
    }
}
