package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle

class TextFieldComposable(
    val text: String,
    val onValueChange: (String) -> Unit,
    val maxLines: Int,
    val colors: FieldColorScheme,
    val singleLine: Boolean,
    val textStyle: TextStyle,
    val visualTransformation: TextTransformation,
    val focusedState: MutableState<Boolean>,
    val textLayoutState: MutableState<FieldAppearance>,
    val keyboardActions: InputActions,
    val labelStyle: TextStyle,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // With p2 masked by 3 equal to 2 and the composer skipping, nothing changed and the field
        // is not recomposed.
        if ((p2 and 3) == 2 && p1.isSkipping()) {
            p1.skipToGroupEnd()
        } else {
            var modifier: androidx.compose.ui.d = androidx.compose.ui.d.a.a
            val isEmpty = text.isEmpty()
            p1.startReplaceGroup(-632445845)
            val valueChangeChanged = p1.changed(onValueChange)
            var emptyTransformValue = p1.rememberedValue()
            val empty = Composer.Empty
            // Rebuilt only when onValueChange changes, so the empty-state modifier transform stays
            // stable across recompositions.
            if (valueChangeChanged || emptyTransformValue === empty) {
                emptyTransformValue = ModifierTransform(onValueChange, 3)
                p1.updateRememberedValue(emptyTransformValue)
            }
            val emptyTransform = emptyTransformValue as (Any?) -> Any?
            p1.endReplaceGroup()
            // The empty field gets an extra modifier.
            if (isEmpty) {
                modifier = emptyTransform(modifier) as androidx.compose.ui.d
            }
            p1.startReplaceGroup(-632431588)
            var focusCallbackValue = p1.rememberedValue()
            // Keyed on nothing, so the focus callback is created once and keeps writing to the
            // same focusedState.
            if (focusCallbackValue === empty) {
                focusCallbackValue = FocusCallback(focusedState, 2)
                p1.updateRememberedValue(focusCallbackValue)
            }
            val onFocusChanged = focusCallbackValue as (Any?) -> Unit
            p1.endReplaceGroup()
            val focusModifier = androidx.compose.ui.focus.b.a(modifier, onFocusChanged)
            // Background colour comes from textLayoutState at composition time; a change in that
            // state triggers recomposition here.
            val fieldModifier = androidx.compose.ui.platform.d.a(
                androidx.compose.foundation.a.b(focusModifier, textLayoutState.value.backgroundColor, Shapes.fieldShape))
            // Carries maxLines from the constructor; the other values are fixed for every field.
            val inputOptions = InputOptions(-1, false, maxLines, 6, null, null)
            p1.startReplaceGroup(-632417758)
            var firstHandlerValue = p1.rememberedValue()
            // Created once with no keys, since it captures no changing input.
            if (firstHandlerValue === empty) {
                firstHandlerValue = IndexedCallback(1)
                p1.updateRememberedValue(firstHandlerValue)
            }
            val firstHandler = firstHandlerValue as (Any?) -> Unit
            p1.endReplaceGroup()
            p1.startReplaceGroup(-632418686)
            var secondHandlerValue = p1.rememberedValue()
            if (secondHandlerValue === empty) {
                secondHandlerValue = UnitFunction(2)
                p1.updateRememberedValue(secondHandlerValue)
            }
            val secondHandler = secondHandlerValue as (Any?) -> Unit
            p1.endReplaceGroup()
            val inputCallbacks = InputCallbacks(firstHandler, secondHandler, 58)
            val accentColor = colors.accentColor
            val brush = ColorBrush(accentColor)
            p1.startReplaceGroup(-632455000)
            // Uses the non-short-circuit or so both changed calls run each time, keeping the
            // composer's slot reads in order.
            val valueChanged = p1.changed(text) or p1.changed(onValueChange)
            var textChangeValue = p1.rememberedValue()
            // Rebuilt when either the text or the callback changes, so the handler never captures
            // a stale value.
            if (valueChanged || textChangeValue === empty) {
                textChangeValue = ValueChangeLambda(2, text, onValueChange)
                p1.updateRememberedValue(textChangeValue)
            }
            val onTextChange = textChangeValue as (Any?) -> Unit
            p1.endReplaceGroup()
            // The decoration is wrapped in a composable lambda with a fixed key so it is
            // remembered across recompositions.
            val label = ComposableLambdas.create(
                1085253023,
                FieldDecoration(text, singleLine, keyboardActions, textLayoutState, labelStyle),
                p1,
            )
            TextInputs.BasicField(
                text,
                onTextChange,
                fieldModifier,
                singleLine,
                textStyle,
                inputOptions,
                inputCallbacks,
                true,
                0,
                0,
                visualTransformation,
                null,
                brush,
                label,
                p1,
                100663296,
            )
        }
    }
}
