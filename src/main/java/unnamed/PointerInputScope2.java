package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Pointer input scope with density. runInScope runs a suspending block against a PointerEventScope
 * and returns its result.
 */
public interface PointerInputScope2 extends Density {
    @NotNull
    ViewConfiguration getViewConfiguration();

    <R> Object runInScope(@NotNull Function2<? super PointerEventScope, ? super Continuation<? super R>, ? extends Object> block,
            @NotNull Continuation<? super R> continuation);
}
