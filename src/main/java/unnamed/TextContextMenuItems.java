package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextContextMenuItems extends LambdaBase implements Function1 {
   public final MutableState flagsState;
   public final ContextMenuState scope;
   public final Function2<TransitionRunner, ContextMenuItem, Unit> onAction;
   public final TransitionRunner manager;

   public TextContextMenuItems(MutableState flagsState, ContextMenuState scope, Function2 onAction, TransitionRunner manager) {
      super(1);
      this.flagsState = flagsState;
      this.scope = scope;
      this.onAction = onAction;
      this.manager = manager;
   }

   @Override
   public final Object invoke(Object value) {
      // Each bit of the flags enables one item: 1 is Copy, 2 is Paste, 4 is Cut, 8 is Select all
      // and 0x10 is Autofill. For example, flags 5 give Cut and Copy.
      ContextMenuBuilder builder = (ContextMenuBuilder) value;
      int flags = ((ContextMenuFlags) this.flagsState.getValue()).bitField;
      // Items are always added in the order Cut, Copy, Paste, Select all, Autofill, whatever the
      // bit order. Each action receives the same scope, callback and manager.
      ContextMenuItem cut = ContextMenuItem.Cut;
      int hasCut = (flags & 4) == 4 ? 1 : 0;
      TransitionRunner manager = this.manager;
      Function2<TransitionRunner, ContextMenuItem, Unit> onAction = this.onAction;
      ContextMenuState scope = this.scope;
      if (hasCut != 0) {
         ContextMenuBuilder.addItem(builder, new LambdaFunction2(cut, 0), new CutAction(scope, onAction, manager));
      }

      ContextMenuItem copy = ContextMenuItem.Copy;
      if ((flags & 1) == 1) {
         ContextMenuBuilder.addItem(builder, new LambdaFunction2(copy, 0), new CopyAction(scope, onAction, manager));
      }

      ContextMenuItem paste = ContextMenuItem.Paste;
      if ((flags & 2) == 2) {
         ContextMenuBuilder.addItem(builder, new LambdaFunction2(paste, 0), new PasteAction(scope, onAction, manager));
      }

      ContextMenuItem selectAll = ContextMenuItem.SelectAll;
      if ((flags & 8) == 8) {
         ContextMenuBuilder.addItem(builder, new LambdaFunction2(selectAll, 0), new SelectAllAction(scope, onAction, manager));
      }

      ContextMenuItem autofill = ContextMenuItem.Autofill;
      if ((flags & 0x10) == 16) {
         ContextMenuBuilder.addItem(builder, new LambdaFunction2(autofill, 0), new AutofillAction(scope, onAction, manager));
      }

      return Unit.INSTANCE;
   }
}
