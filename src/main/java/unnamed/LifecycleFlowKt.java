package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class LifecycleFlowKt {
    @NotNull
    public static final MutableStateHolder collectAsStateWithLifecycle(@NotNull StateStream flow, ComposerHolder composerHolder) {
        // Effect keys: flow, lifecycle, minimum active state and coroutine context; a change to
        // any of them restarts collection.
        Object[] keys = new Object[4];
        keys[0] = flow;
        LifecycleProvider lifecycleOwner = composerHolder.consume(LifecycleOwnerLocals.CURRENT);
        // Collection runs only while the lifecycle is at least STARTED.
        LifecycleTracker.Stage minActiveState = LifecycleTracker.Stage.STARTED;
        kotlin.coroutines.e context = kotlin.coroutines.e.a;
        // The current flow value seeds the state so the first frame has a value before collection
        // starts.
        Object initialValue = flow.getValue();
        LifecycleTracker lifecycle = lifecycleOwner.getLifecycle();
        keys[1] = lifecycle;
        keys[2] = minActiveState;
        keys[3] = context;
        // Non-short-circuit OR so every changed call runs and each slot is recorded on every pass.
        boolean invalid = composerHolder.changed(lifecycle)
                | composerHolder.changedInt(minActiveState.ordinal())
                | composerHolder.changed(context)
                | composerHolder.changed(flow);
        Object remembered = composerHolder.rememberedValue();
        Object empty = ComposerHolder.ComposerConstants.EMPTY;
        // The collect block is rebuilt when any input changed or nothing was remembered yet.
        if (invalid || remembered == empty) {
            LifecycleCollectBlock collectBlock = new LifecycleCollectBlock(lifecycle, minActiveState, context, flow, null);
            composerHolder.updateRememberedValue(collectBlock);
            remembered = collectBlock;
        }
        Function2 collectFunction = (Function2) remembered;
        // The state holder is created once and kept across recompositions, so collected values
        // survive input changes.
        Object stateValue = composerHolder.rememberedValue();
        if (stateValue == empty) {
            stateValue = StateFactory.mutableStateOf(initialValue);
            composerHolder.updateRememberedValue(stateValue);
        }
        MutableStateHolder state = (MutableStateHolder) stateValue;
        Object[] effectKeys = Arrays.copyOf(keys, 4);
        // The effect block is recreated only when the collect function instance changes.
        boolean functionChanged = composerHolder.changed(collectFunction);
        Object effect = composerHolder.rememberedValue();
        if (functionChanged || effect == empty) {
            effect = new ProduceStateBlock(state, null, collectFunction);
            composerHolder.updateRememberedValue(effect);
        }
        Effects.launchedEffect(effectKeys, (Function2) effect, composerHolder);
        return state;
    }
}
