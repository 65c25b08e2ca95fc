package unnamed

import kotlin.jvm.internal.Lambda

class TextLayoutComputer(
    @JvmField val outer: SelectionState,
    @JvmField val options: CodepointTransformation,
) : Lambda(0),
    Function0<SelectionState.TransformedText?> {
    override fun invoke(): SelectionState.TransformedText? {
        val outer = this.outer
        val text = outer.textFieldState.currentText()
        val resolver = outer.fontResolverState.value as FontResolver
        val calculator = TextLayoutResult()
        calculator.ops = IntArray(30)
        val builder = StringBuilder()
        var changed = false
        var offset = 0
        while (offset < text.text.length) {
            // Reading code points makes surrogate pairs advance by two chars, and they are copied
            // unchanged.
            val codePoint = Character.codePointAt(text, offset)
            // Line feeds become spaces, carriage returns become zero-width no-break spaces
            val replacement = when (codePoint) {
                10 -> 32
                13 -> 65279
                else -> codePoint
            }
            val charCount = Character.charCount(codePoint)
            if (replacement != codePoint) {
                val newCharCount = Character.charCount(replacement)
                calculator.addReplacement(builder.length, builder.length + charCount, newCharCount)
                changed = true
            }
            builder.appendCodePoint(replacement)
            offset += charCount
        }
        val transformed = builder.toString()
        val sequence: CharSequence = if (changed) transformed else text

        // The identity check holds only when no CR or LF was found. In that case no transformation
        // is reported and null is returned.
        if (sequence === text) {
            return null
        }

        val selection = SelectionState.mapToTransformed(text.selection, calculator, resolver)
        val composition = text.composition
        var mappedComposition: OffsetUtils? = null
        if (composition != null) {
            val mapped = SelectionState.mapToTransformed(composition.value, calculator, resolver)
            mappedComposition = OffsetUtils(mapped)
        }
        return SelectionState.TransformedText(
            SelectionState2(sequence, selection, mappedComposition, null, 24), calculator)
    }
}
