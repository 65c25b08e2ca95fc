package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MessageIllegalStateException extends IllegalStateException {
   @NotNull
   public final String message;

   public MessageIllegalStateException(@NotNull String message) {
      this.message = message;
   }

   /**
    * Returns the stored message, because no message is passed to the superclass.
    */
   @Override
   @NotNull
   public final String getMessage() {
      return this.message;
   }
}
