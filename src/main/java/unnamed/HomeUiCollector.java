package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.dalnezo.app.android.home.screens.HomeUiKt$HomeUi$3$1", f = "HomeUi.kt", l = { }, m = "invokeSuspend")
public final class HomeUiCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> 
{
   public final HomeScreen.HomeScreenState callbackHolder;
   public final HomeViewModel homeViewModel;

   // Arity 2 matches the Function2 this lambda implements.
   public HomeUiCollector(HomeViewModel viewModel, HomeScreen.HomeScreenState homeScreenState, Continuation continuation) {
      super(2, continuation);
      this.callbackHolder = homeScreenState;
      this.homeViewModel = viewModel;
   }

   @Override
   public final Continuation create(Object obj, Continuation continuation) {
      // A fresh instance per invocation, carrying the same view model and state.
      return new HomeUiCollector(this.homeViewModel, this.callbackHolder, continuation);
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      return ((HomeUiCollector)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      // Rethrows if the coroutine resumed with a failure before doing any work.
      ResultKt.throwOnFailure(obj);
      // Sends a tab change for the view model's selected index; an index outside HomeTab.ALL
      // throws.
      this.callbackHolder.eventSink.invoke(new HomeScreen.HomeScreenState.HomeScreenEvent.ChangeTab((HomeTab)HomeTab.ALL.get(
            ((Number)this.homeViewModel.selectedTab.getValue()).intValue())));
      return Unit.a;
   }
}
