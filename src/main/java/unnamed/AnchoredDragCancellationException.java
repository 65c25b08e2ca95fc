package unnamed;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public final class AnchoredDragCancellationException extends CancellationException {
   public AnchoredDragCancellationException() {
      super("Anchored drag finished");
   }

   @Override
   @NotNull
   public final Throwable fillInStackTrace() {
      this.setStackTrace(CommonUtils.EMPTY_STACK_TRACE);
      return this;
   }
}
