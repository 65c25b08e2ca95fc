package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * When the item list is empty, clears the selected entries and resets the requirement. Both writes
 * happen in one nested mutable snapshot so they are published together when it is applied.
 */
@DebugMetadata(c = "com.dalnezo.app.android.features.tools_flow.documents.DocumentsPresenter$present$2$1", f = "DocumentsPresenter.kt", l = {}, m = "invokeSuspend")
public final class DocumentsPresenterCoroutine extends SuspendLambda implements Function2 {
   public final SelectionSet<Document.DocumentName> entries;
   public final DocumentsPresenter presenter;
   public final MutableState<SelectionRequirement> stateHolder;
   public final MutableState itemsState;

   public DocumentsPresenterCoroutine(MutableState itemsState, SelectionSet entries, DocumentsPresenter presenter, MutableState stateHolder, Continuation continuation) {
      super(2, continuation);
      this.itemsState = itemsState;
      this.entries = entries;
      this.presenter = presenter;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) new DocumentsPresenterCoroutine(itemsState, entries, presenter, stateHolder, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((DocumentsPresenterCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      if (((DocumentList) this.itemsState.getValue()).isEmpty()) {
         SelectionSet<Document.DocumentName> entries = this.entries;
         DocumentsPresenter presenter = this.presenter;
         MutableState<SelectionRequirement> stateHolder = this.stateHolder;
         SnapshotIdHolder current = SnapshotKt.currentSnapshot();
         MutableSnapshot parent;
         if (current instanceof MutableSnapshot) {
            parent = (MutableSnapshot) current;
         } else {
            parent = null;
         }

         MutableSnapshot snapshot;
         // A nested snapshot can only be taken from a mutable one, so a read-only current snapshot
         // throws here.
         if (parent == null || (snapshot = parent.takeMutableSnapshot(null, null)) == null) {
            throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
         }

         try {
            SnapshotIdHolder previous = snapshot.enter();
            try {
               entries.clear();
               stateHolder.setValue(presenter.screen.emptyRequirement);
               Unit unit = Unit.INSTANCE;
            } finally {
               SnapshotIdHolder.restore(previous);
            }
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               snapshot.dispose();
            }
         }

         snapshot.apply().check();
         snapshot.dispose();
      }

      return Unit.INSTANCE;
   }
}
