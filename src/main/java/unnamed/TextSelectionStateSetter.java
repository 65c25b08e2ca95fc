package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes the chosen text of a substitution result into the held state.
 */
public final class TextSelectionStateSetter extends ArityFunction implements Function1 {
    public final MutableStateHolder<AnnotatedText> state;

    public TextSelectionStateSetter(MutableStateHolder<AnnotatedText> mutableState) {
        super(1);
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        androidx.compose.foundation.text.modifiers.b.a substitution =
                (androidx.compose.foundation.text.modifiers.b.a) obj;
        // When flag c is set the text in b is used, otherwise the text in a.
        AnnotatedText annotatedString = substitution.c ? substitution.b : substitution.a;
        this.state.setValue(annotatedString);
        return Unit.INSTANCE;
    }
}
