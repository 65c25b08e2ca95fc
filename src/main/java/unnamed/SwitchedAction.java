package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchedAction extends LambdaBase implements Function0 {
   public final int variant;
   public final Object receiver;
   public final Object argument;

   public SwitchedAction(int variant, Object receiver, Object argument) {
      super(0);
      this.variant = variant;
      this.receiver = receiver;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      boolean handled = false;
      switch (this.variant) {
         case 0: {
            MrzScannerHost host = (MrzScannerHost) this.receiver;
            LinkedHashSet listeners = host.listeners;
            RecognitionResult result = (RecognitionResult) this.argument;
            synchronized (listeners) {
               Iterator iterator = host.listeners.iterator();
               while (iterator.hasNext()) {
                  handled |= ((MrzScannerHost.MrzResultListener) iterator.next()).onResult(result);
               }
               Unit unit = Unit.INSTANCE;
            }
            return handled;
         }
         case 1: {
            RangeCounter counter = (RangeCounter) this.receiver;
            if (counter.hasPrevious()) {
               PagerBackwardPagingAction action = new PagerBackwardPagingAction(counter, null);
               CoroutineLauncher.launch((LaunchScope) this.argument, null, null, action, 3);
               handled = true;
            }
            return handled;
         }
         default: {
            ((SelectionController) this.argument).setVisible(false);
            MenuStateUtils.dismiss((MenuState) this.receiver);
            return Unit.INSTANCE;
         }
      }
   }
}
