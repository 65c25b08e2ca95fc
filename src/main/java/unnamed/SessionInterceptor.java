package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Hooks around session steps. Each hook gets the default step as proceed alongside its inputs and
 * decides how to call it.
 */
public interface SessionInterceptor {
    /**
     * Per-child hooks, typed by the parent's props, state and output.
     */
    public interface ChildInterceptor<P, S, O> {
        <CP, CO, CR> CR interceptRenderChild(@NotNull RenderingFactory<? super CP, ? extends CO, ? extends CR> child, CP childProps, @NotNull String key,
                @NotNull Function1<? super CO, ? extends Action<? super P, S, ? extends O>> handler,
                @NotNull ComposableContentLambda<? super RenderingFactory<? super CP, ? extends CO, ? extends CR>, ? super CP, ? super String, ? super Function1<? super CO, ? extends Action<? super P, S, ? extends O>>, ? extends CR> proceed);

        /**
         * The action arrives together with proceed, so the interceptor can forward, replace or
         * withhold it.
         */
        void interceptActionSent(@NotNull Action<? super P, S, ? extends O> action,
                @NotNull Function1<? super Action<? super P, S, ? extends O>, Unit> proceed);

        /**
         * The key identifies the side effect and is handed back to proceed with it.
         */
        void interceptSideEffect(@NotNull String key, @NotNull Function1<? super Continuation<? super Unit>, ? extends Object> sideEffect,
                @NotNull Function2<? super String, ? super Function1<? super Continuation<? super Unit>, ? extends Object>, Unit> proceed);
    }

    Object interceptInitialState(Object props, StateSnapshot snapshot, @NotNull Function2 proceed, @NotNull Session session);

    Object interceptRender(Object props, Object state, @NotNull ContextProvider.Scope context, @NotNull BindingInflater proceed, @NotNull Session session);

    void onSessionStarted(@NotNull Session scope, @NotNull Session session);

    StateSnapshot interceptSnapshot(Object state, @NotNull Function1 proceed, @NotNull Session session);

    Object interceptPropsChanged(Object oldProps, Object newProps, Object state, @NotNull BindingInflater proceed, @NotNull Session session);
}
