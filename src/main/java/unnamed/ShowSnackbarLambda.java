package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShowSnackbarLambda implements Function2 {
    public final Function0<Unit> onAction;
    public final Function1<Boolean, Unit> onDismiss;
    public final SelectionState hostState;
    public final boolean isVisible;


    public ShowSnackbarLambda(SelectionState hostState, boolean isVisible, Function1<? super Boolean, Unit> onDismiss, Function0<Unit> onAction) {
        this.hostState = hostState;
        this.isVisible = isVisible;
        this.onDismiss = (Function1<Boolean, Unit>) onDismiss;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AlignmentSpecs alignment = AlignmentHolder.Companion.Default;

            kotlin.time.a.a_2 durationCompanion = kotlin.time.a.b_5;
            // The content animates over 200 ms.
            long duration = kotlin.time.b.f(200, DurationUnit.MILLISECONDS);

            composer.startReplaceGroup(1849434622);

            Object composeContent = composer.rememberedValue();

            // The content lambda is created once and kept for the life of this group; it has no
            // inputs.
            if (composeContent == Composer.ComposerConstants.EMPTY) {

                composeContent = new SnackbarContentLambda();

                composer.updateRememberedValue(composeContent);

            }
            Function2 function2 = (Function2) composeContent;
            composer.endReplaceGroup();

            // The snackbar body is keyed so the composer keeps it across recompositions.
            Brush m02 = ComposableLambdas.composableLambda(-1332623656, new SnackbarContent(this.isVisible, this.onDismiss, this.onAction), composer);

            // The trailing integers are composer flags and default masks matching this call's
            // argument list.
            ComposeAnimationKt.animateContent(this.hostState, null, duration, function2, 4, 5, alignment, true, false, null, m02, composer, 113270784, 48, 1546);
        }
        return Unit.INSTANCE;
    }
}
