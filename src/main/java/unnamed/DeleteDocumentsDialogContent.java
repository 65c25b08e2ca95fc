package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class DeleteDocumentsDialogContent implements Function2 {
   public final DeleteDocumentScreen.DeleteDocumentState state;

   public DeleteDocumentsDialogContent(DeleteDocumentScreen.DeleteDocumentState state) {
      this.state = state;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      // Low two bits equal to 2 mean the inputs are unchanged, so a skipping composer can reuse
      // the previous output.
      if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         DeleteDocumentScreen.DeleteDocumentState state = this.state;
         AnnotatedText message;
         // Exactly one document gets a message formatted with a name from the list and an icon
         // chosen from that name. Any other count, including zero, uses the generic message.
         if (state.documents.size() == 1) {
            // Distinct group keys keep composition state of the two branches apart.
            composer.startReplaceableGroup(-1366779237);
            Object[] formatArgs = new Object[]{((Document)CollectionsKt.M(state.documents)).name};
            message = AnnotatedTextFactory.create(12, StringResources.stringResource(com.dalnezo.app.android.R.string.tool_flow_delete_document_dialog_message, formatArgs, composer), Document.Companion.iconFor(((Document)CollectionsKt.M(state.documents)).name));
            composer.endReplaceableGroup();
         } else {
            composer.startReplaceableGroup(-1366767399);
            message = new AnnotatedText(StringResources.stringResource(com.dalnezo.app.android.R.string.tool_flow_delete_documents_dialog_message, composer));
            composer.endReplaceableGroup();
         }

         ContentRendererKt.render(message, null, ColorTokens.messageText, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, 0, 0, 524282);
      }

      return Unit.INSTANCE;
   }
}
