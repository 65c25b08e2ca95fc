package unnamed;

import kotlin.jvm.functions.Function2;

public final class PostExitPredicate extends LambdaBase implements Function2 {

    public final AnimationExitSpec exitSpec;

    public PostExitPredicate(AnimationExitSpec animationExitSpec) {
        super(2);
        this.exitSpec = animationExitSpec;
    }

    /**
     * True only when both phases are PostExit and the exit state is not running; any other pair
     * gives false.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        TransitionPhase initial = (TransitionPhase) obj;
        TransitionPhase target = (TransitionPhase) obj2;
        TransitionPhase postExit = TransitionPhase.PostExit;
        return Boolean.valueOf(initial == postExit && target == postExit && !this.exitSpec.currentState().isRunning);
    }
}
