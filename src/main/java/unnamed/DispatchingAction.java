package unnamed;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen;
import com.dalnezo.app.android.payment.SubscriptionPlan;
import com.dalnezo.app.android.payment.paywall.PaywallScreen;

public final class DispatchingAction implements Function0 {
   public final int kind;
   public final Object target;

   public DispatchingAction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object result = null;
      Object target = this.target;
      switch (this.kind) {
         case 0:
            return ((AhaMomentStoreHolder) target).storeFactory.create("com.dalnezo.app.android.aha_moment.store");
         case 1: {
            LocalKey configurationKey = RippleLocals.configuration;
            IndicationNode node = (IndicationNode) target;
            // Without a configuration the ripple is detached; otherwise one is attached if missing.
            if ((RippleSettings) LocalValues.current(node, configurationKey) == null) {
               RippleNode rippleNode = node.rippleNode;
               if (rippleNode != null) {
                  node.undelegate(rippleNode);
               }
               node.rippleNode = null;
            } else if (node.rippleNode == null) {
               RippleColorSource color = new RippleColorSource(node);
               IndicationNodeLambda alpha = new IndicationNodeLambda(node, 0);
               ValueSpec<Float> spec = RippleConstants.defaultSpec;
               float radius = node.radius;
               InteractionStream interactionSource = node.interactionSource;
               boolean bounded = node.bounded;
               RippleNode created = new RippleNode(interactionSource, bounded, radius, color, alpha);
               node.delegate(created);
               node.rippleNode = created;
            }
            return Unit.INSTANCE;
         }
         case 2:
            return StateUtils.createState(((DocumentsPresenter) target).screen.state);
         case 3: {
            // Picks the plan with the highest price amount.
            Iterator<SubscriptionPlan> iterator = ((PaywallScreen.PaywallState.Content) target).getPlans().iterator();
            if (iterator.hasNext()) {
               result = iterator.next();
               if (iterator.hasNext()) {
                  double maxAmount = ((SubscriptionPlan) result).details.price.amount();
                  do {
                     SubscriptionPlan candidate = iterator.next();
                     double amount = candidate.details.price.amount();
                     if (Double.compare(maxAmount, amount) < 0) {
                        result = candidate;
                        maxAmount = amount;
                     }
                  } while (iterator.hasNext());
               }
            }
            return (SubscriptionPlan) result;
         }
         default: {
            StateLambda action = new StateLambda(8);
            SocialsSignInScreen.SocialsSignInState state = (SocialsSignInScreen.SocialsSignInState) target;
            Unit unit = (Unit) (state instanceof SocialsSignInScreen.SocialsSignInState.Ready
                    ? action.invoke(state) : result);
            return Unit.INSTANCE;
         }
      }
   }
}
