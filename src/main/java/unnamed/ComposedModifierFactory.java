package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposedModifierFactory extends LambdaBase implements BindingInflater {
  public final Function0<OffsetMath> stateProvider;
  public final Function1<Function0<OffsetMath>, Modifier> modifierFactory;

  public ComposedModifierFactory(
      Function0<OffsetMath> stateProvider, Function1<? super Function0<OffsetMath>, ? extends Modifier> modifierFactory) {
    super(3);
    this.stateProvider = stateProvider;
    this.modifierFactory = (Function1<Function0<OffsetMath>, Modifier>) (Function1) modifierFactory;
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    ((Number) obj3).intValue();
    Modifier composed = (Modifier) obj;
    Composer composer = (Composer) obj2;
    composer.startReplaceGroup(759876635);
    Object p = composer.rememberedValue();
    Composer.ComposerConstants.ComposerEmpty ct = Composer.ComposerConstants.EMPTY;
    if (p == ct) {
      p = ComposeUtils.newUnkeyedCachedValue(this.stateProvider);
      composer.updateRememberedValue(p);
    }
    ProgressState state = (ProgressState) p;
    Object q = composer.rememberedValue();
    if (q == ct) {
      AnimatableState animatableState = new AnimatableState<>(new OffsetMath(((OffsetMath) state.getValue()).packedValue), OffsetAnimationDefaults.CONVERTER, new OffsetMath(OffsetAnimationDefaults.VISIBILITY_THRESHOLD), 8);
      composer.updateRememberedValue(animatableState);
      q = animatableState;
    }
    AnimatableState animatableState2 = (AnimatableState) q;
    Unit unit = Unit.INSTANCE;
    boolean i4 = composer.changed(animatableState2);
    Object q2 = composer.rememberedValue();
    if (i4 || q2 == ct) {
      AnimateToTargetEffect effect = new AnimateToTargetEffect(state, animatableState2, null);
      composer.updateRememberedValue(effect);
      q2 = effect;
    }
    ComposeHelpers.launchedEffect(composer, unit, (Function2) q2);
    boolean mFlag = composer.changedInstance(animatableState2.animationState);
    Object q3 = composer.rememberedValue();
    if (mFlag || q3 == ct) {
      StateValueProvider provider = new StateValueProvider(animatableState2.animationState, 2);
      composer.updateRememberedValue(provider);
      q3 = provider;
    }
    Function0 layoutBlock = (Function0) q3;
    Modifier composedModifier = this.modifierFactory.invoke(layoutBlock);
    composer.endReplaceGroup();
    return composedModifier;
  }
}
