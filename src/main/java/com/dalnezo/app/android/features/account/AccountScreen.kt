package com.dalnezo.app.android.features.account

import com.dalnezo.app.android.payment.SubscriptionPurchase
import com.dalnezo.app.android.payment.SubscriptionState
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.parcelize.Parcelize
import unnamed.NavigationItem
import unnamed.PersistentLists

/**
 * A single stateless instance; the renderer factory matches screens against it by identity.
 */
@Parcelize
object AccountScreen : Screen {

    /**
     * Loading carries no content, while each ContentState variant fixes its own navigation list
     * and event type.
     */
    sealed class ViewState : CircuitUiState {

        /**
         * Every content variant supplies a default list; Loading has none.
         */
        abstract val navigationItems: ImmutableList<NavigationItem>

        class Loading : ViewState() {
            // The loading state never holds navigation items.
            override val navigationItems: ImmutableList<NavigationItem>
                get() = throw NullPointerException()

            // Every Loading instance equals every other, so recompositions do not treat a fresh
            // Loading as a change.
            override fun equals(other: Any?): Boolean = this === other || other is Loading

            // Hashing a Loading state throws, so it must not be used as a map or set key.
            override fun hashCode(): Int = throw NullPointerException()

            override fun toString(): String = "Loading(eventSink=null)"
        }

        sealed class ContentState : ViewState() {

            sealed class SubscriptionContent: ContentState() {

                /**
                 * Signed-in subscriber, the only variant offering both subscription management and
                 * sign-out.
                 */
                data class WithAccount(
                    val email: String,
                    val subscriptionStatus: SubscriptionState,
                    val unlinkedReceipts: SubscriptionPurchase?,
                    override val navigationItems: PersistentList<NavigationItem> = PersistentLists.of(
                        NavigationItem.ManageAccount,
                        NavigationItem.ManageSubscription,
                        NavigationItem.Support,
                        NavigationItem.Privacy,
                        NavigationItem.SignOut
                    ),
                    val eventSink: (Event) -> Unit,
                ) : SubscriptionContent() {

                    /**
                     * Only navigation clicks; the signed-in screen has no sign-in or
                     * create-account actions.
                     */
                    sealed interface Event {
                        data class NavigationItemClicked(
                            val item: NavigationItem,
                        ) : Event
                    }
                }

                /**
                 * Subscriber with no account: sign-out and account management are absent because
                 * there is nothing to manage.
                 */
                data class WithoutAccount(
                    val subscriptionStatus: SubscriptionState,
                    val unlinkedReceipts: SubscriptionPurchase?,
                    override val navigationItems: PersistentList<NavigationItem> = PersistentLists.of(
                        NavigationItem.ManageSubscription,
                        NavigationItem.Support,
                        NavigationItem.Privacy,
                    ),
                    val eventSink: (Event) -> Unit,
                ) : SubscriptionContent() {

                    sealed interface Event {
                        data object SignIn : Event

                        data object CreateAccount : Event

                        data class NavigationItemClicked(
                            val item: NavigationItem,
                        ) : Event
                    }
                }
            }

            /**
             * Free-trial users have no subscription to manage, so ManageSubscription never appears
             * here.
             */
            sealed class FreeTrialContent: ContentState() {

                data class WithAccount(
                    val email: String,
                    val freeTrialDuration: Int?,
                    override val navigationItems: PersistentList<NavigationItem> = PersistentLists.of(
                        NavigationItem.ManageAccount,
                        NavigationItem.Support,
                        NavigationItem.Privacy,
                        NavigationItem.SignOut
                    ),
                    val eventSink: (Event) -> Unit,
                ) : FreeTrialContent() {

                    sealed interface Event {
                        /**
                         * The only free-trial variant that can start a subscription, since
                         * subscribing here needs an account.
                         */
                        data object Subscribe : Event

                        data class NavigationItemClicked(
                            val item: NavigationItem,
                        ) : Event
                    }
                }

                /**
                 * Smallest menu: only support and privacy stay reachable without an account or
                 * subscription.
                 */
                data class WithoutAccount(
                    val freeTrialDuration: Int?,
                    override val navigationItems: PersistentList<NavigationItem> = PersistentLists.of(
                        NavigationItem.Support,
                        NavigationItem.Privacy,
                    ),
                    val eventSink: (Event) -> Unit,
                ) : FreeTrialContent() {

                    sealed interface Event {
                        data object SignIn : Event

                        data object CreateAccount : Event

                        data class NavigationItemClicked(
                            val item: NavigationItem,
                        ) : Event
                    }
                }
            }
        }
    }
}
