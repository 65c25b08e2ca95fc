package unnamed

import androidx.compose.ui.text.input.TextFieldValue

internal class DeferredAction(val kind: Int, val first: Any, val second: Any) : () -> Any {

    /**
     * Kind 5 maps documents to names and hands them to the callback.
     */
    constructor(first: StableList, second: (Any?, Any?) -> Any?) : this(5, first, second)

    override fun invoke(): Any {
        return when (kind) {
            // True only for more than one item with options enabled.
            0 -> (first as StableList).size > 1 && (second as DocumentsPresenter2).options.enabled
            1 -> ItemListDiffer(first as ListUpdateTarget, second as androidx.recyclerview.widget.l.e)
            2 ->
            {
                for (entry in first as StableList) {
                    (entry as BackStackObserver).onBackStackChanged(second as StableList)
                }
                Unit
            }
            3 ->
            {
                // Replaces the first form field with an empty input and passes the copy on.
                val creation = TextFieldValue()
                (first as (Any?) -> Unit).invoke((second as SignInForm).copy(creation))
            }
            4 ->
            {
                // Clears only the email; the password is kept.
                val creation = TextFieldValue()
                (first as (Any?) -> Unit).invoke((second as SignUpForm).copy(email = creation))
            }
            else ->
            {
                (second as (Any?, Any?) -> Any?).invoke(
                    ToolAction.Compress.StrongCompressTool,
                    (first as StableList).map { DocumentEntry.DocumentName((it as DocumentEntry).name) }.toStableList()
                )
                Unit
            }
        }
    }
}
