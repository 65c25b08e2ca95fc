package unnamed;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Holds a coroutine context and a coroutine block function to be launched as a coroutine.
 */
public final class CoroutineStarter {
    public final CoroutineContext context;
    public final SuspendBlock block;

    public CoroutineStarter(CoroutineContext coroutineContext, Function2 function2) {
        this.context = coroutineContext;
        this.block = (SuspendBlock) function2;
    }

    public final void launch(CallbackBridge.Completer completer) {
        CoroutineContext context2 = CoroutineContextUtils.newCoroutineContext(EmptyCoroutineContext.INSTANCE, this.context, true);
        SchedulerDispatcher dispatcher = DispatcherHolder.DEFAULT;
        if (!(context2 == dispatcher || context2.get(ContinuationInterceptor.Key) != null)) {
            context2 = context2.plus(dispatcher);
        }
        BaseCoroutine<Unit> lazyCoroutine = new LaunchCoroutine(context2, completer);
        CancelHandle cancelHandle = new CancelHandle(lazyCoroutine);
        ScopeUtils.attachHandle(completer, new HandleAdapter(cancelHandle));
        lazyCoroutine.start(CoroutineStartMode.DEFAULT, lazyCoroutine, (Function2) this.block);
    }
}
