package unnamed;

import androidx.compose.foundation.layout.FillElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PageContent implements Function2 {
    public final PageClickListener listener;


    public final String title;
    public PageContent(PageClickListener pageClickListener, String str) {



        this.title = str;
        listener = pageClickListener;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;

        // Skips when no input changed and the composer allows skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {

            composer.skipToGroupEnd();

        } else {

            FillElement fillelement = androidx.compose.foundation.layout.e.a_6;

            // 16 is used both as the top padding and the corner radius.
            float padx = 16;

            androidx.compose.ui.d modifier = ComposeUtils.withTintFilter(
                    androidx.compose.foundation.layout.d.j(fillelement, 0.0f, padx, 0.0f, 0.0f, 13),
                    ShapeFactory.roundedCorner(padx, padx));

            // Requests document names limited to the union of the open, organize and edit file
            // count ranges.
            DocumentsRequest documentsRequest = new DocumentsRequest(ListUtils.singletonList(new Document.DocumentName(this.title)), SetOperationsKt.plus(SetOperationsKt.plus(Tool2.OpenGroup.INSTANCE.getFileCountRange(), (Iterable) Tool2.OrganizeGroup.INSTANCE.getFileCountRange()), (Iterable) Tool2.EditGroup.INSTANCE.getFileCountRange()), 2);
            composer.startReplaceGroup(5004770);

            PageClickListener listener = this.listener;

            boolean changed = composer.changed(listener);

            Object remembered = composer.rememberedValue();

            // The click wrapper is rebuilt only when the listener changes, so the picker keeps a
            // stable callback otherwise.
            if (changed || remembered == Composer.ComposerConstants.EMPTY) {

                remembered = new ClickWrapper(listener, 2);
                composer.updateRememberedValue(remembered);

            }

            Function1 function1 = (Function1) remembered;
            composer.endReplaceGroup();

            ContentBuilder.DocumentPicker(documentsRequest, modifier, function1, null, null, null, composer, 0, 56);

        }
        return Unit.INSTANCE;
    }



}
