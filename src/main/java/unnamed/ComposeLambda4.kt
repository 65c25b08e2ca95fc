package unnamed

import com.dalnezo.app.android.features.account.AccountPresenter
import com.dalnezo.app.android.features.account.AccountScreen

// What the captured values hold depends on [variant].
class ComposeLambda4(
    private val `$viewModel`: Any?,
    private val `$navigator`: Any?,
    private val `$accountState`: Any?,
    private val variant: Int
) : Function1<Any?, Any?> {

    /**
     * Each variant gives the three captured slots different types. A variant paired with the wrong
     * captures fails at the first cast with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                val event = p1 as AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount.Event
                when (event) {
                    is AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount.Event.NavigationItemClicked -> {
                        val item = event.item
                        (`$viewModel` as AccountPresenter).handleNavigationItemEvent(
                            item,
                            `$navigator` as AccountCallback,
                            `$accountState` as AccountState
                        )
                        Unit
                    }
                }
            }

            1 -> {
                p1 as DisposableScope
                // Writing the entry overwrites any entry already stored under the same key. The
                // returned EntryRemoval is the disposal handle for this key.
                val registry = `$viewModel` as EntryRegistry
                val entries = registry.entries
                val entry = `$accountState` as RegistryEntry
                val key = `$navigator` as String
                entries[key] = entry
                EntryRemoval(registry, key)
            }

            2 -> {
                p1 as DisposableScope
                val holder = `$viewModel` as SavedStateHolder
                val registryHolders = holder.registryHolders
                val key = `$navigator` as String
                // A key registered twice fails with IllegalArgumentException. Any saved state
                // under the key is dropped before the holder is registered.
                require(!registryHolders.containsKey(key)) { "Key $key was used multiple times " }
                holder.savedStates.remove(key)
                val registryHolder = `$accountState` as SavedStateHolder.RegistryHolder
                registryHolders[key] = registryHolder
                RegistryHolderDisposer(registryHolder, holder, key)
            }

            else -> {
                val event = p1 as SurveyScreen.Event
                val presenter = `$viewModel` as SurveyPresenter
                when (event) {
                    is SurveyScreen.Event.AnswerSelected -> {
                        // Every answer is tracked, whatever its type, before the step changes.
                        presenter.answerTracker.track(event.answer)
                        val answer = event.answer
                        val stepState = `$accountState` as MutableValue<SurveyScreen.Step>
                        val roleState = `$navigator` as MutableValue<SurveyAnswer.Role?>
                        val completion = presenter.completion
                        when (answer) {
                            is SurveyAnswer.Role -> {
                                roleState.value = answer
                                // A role without a team-size step completes the survey at once.
                                if (answer.hasTeamSizeStep) {
                                    stepState.value = SurveyScreen.Step.TEAM_SIZE
                                } else {
                                    completion.complete(null)
                                }
                                Unit
                            }

                            is SurveyAnswer.TeamSize -> {
                                // The role chosen earlier decides the next step. If no role is
                                // stored, the survey completes.
                                val role = roleState.value
                                if (role != null && role.hasDepartmentStep) {
                                    stepState.value = SurveyScreen.Step.DEPARTMENT
                                } else {
                                    completion.complete(null)
                                }
                                Unit
                            }

                            is SurveyAnswer.Department -> {
                                completion.complete(null)
                                Unit
                            }
                        }
                    }

                    is SurveyScreen.Event.Close -> {
                        // Closing completes the survey with null, the same as finishing it.
                        presenter.completion.complete(null)
                        Unit
                    }
                }
            }
        }
    }
}
