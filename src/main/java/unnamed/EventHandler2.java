package unnamed;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Each method takes a Continuation and returns either the result or a suspension marker, so Kotlin
 * callers see suspend functions.
 */
public abstract class EventHandler2 {
   public abstract Object getCount(@NotNull Continuation<? super Integer> c);

   /**
    * event may be null, while uri and the continuation are required.
    */
   public abstract Object handleIntentEvent(@NotNull Uri uri, InputEvent event, @NotNull Continuation<? super Unit> c);

   public abstract Object handleResult(@NotNull Result result, @NotNull Continuation<? super Unit> c);

   public abstract Object handleSignal(@NotNull Signal signal, @NotNull Continuation<? super Unit> c);

   public abstract Object onAction(@NotNull Action action, @NotNull Continuation<? super Unit> c);

   public abstract Object onCommand(@NotNull Command command, @NotNull Continuation<? super Unit> c);

   public abstract Object openUri(@NotNull Uri uri, @NotNull Continuation<? super Unit> c);
}
