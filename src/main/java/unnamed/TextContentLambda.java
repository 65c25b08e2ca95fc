package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContentLambda implements Function2 {
    public final ToolProcessingScreen.ProcessingState state;

    public TextContentLambda(ToolProcessingScreen.ProcessingState processingState) {
        this.state = processingState;
    }

    @Override
    public final Object invoke(Object content, Object intVal) {
        Composer2 composer = (Composer2) content;
        // When no parameter changed and the composer allows it, the title is not recomposed.
        if ((((Number) intVal).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The title is read again on each recomposition from the tool's string resource.
            String title = RuntimeHelpers.stringResource(state.getTool().getTitleRes(), composer);
            // The font size is 16 and the line height is 20, packed as text units, with a weight
            // of 600.
            long fontSize = SdkUtils.toPackedInt(16);
            long lineHeight = SdkUtils.toPackedInt(20);
            FontWeightValue fontWeight = new FontWeightValue(600);
            TextComposable.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    new TextStyleConfig(0L, fontSize, fontWeight, null, 0L, 0, 0, lineHeight, 16646137),
                    composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
