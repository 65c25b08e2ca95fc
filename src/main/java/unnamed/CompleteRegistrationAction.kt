package unnamed

import com.dalnezo.app.android.core.domain.account.DefaultAccountRepository
import kotlinx.coroutines.withContext

internal class CompleteRegistrationAction(
    private val repository: DefaultAccountRepository,
    private val usedSocialProvider: Boolean,
    private val email: String,
) {

    /**
     * Runs on the repository's dispatcher. Only an exception thrown by the remote call becomes a
     * failed Result; a LoadFailure outcome still returns success.
     */
    suspend operator fun invoke(): Result<Unit> =
        withContext(repository.coroutineDispatcher) {
            val logger = repository.logger
            logger.d(
                "Completing registration",
                builder = {
                    this["usedSocialProvider"] = usedSocialProvider
                },
            )
            runCatching {
                when (
                    val outcome = repository.accountRemoteService.completeRegistration(
                        CompleteRegistrationRequest(usesSocialProvider = usedSocialProvider),
                    )
                ) {
                    is Outcome.LoadSuccess -> {
                        // The event carries the email passed to this action, not one read from the
                        // response.
                        repository.analytics.trackEvent("mobile.account.created") { setEmail(email) }
                    }

                    is Outcome.LoadFailure -> {
                        val error = outcome.error

                        // Every outcome except an HTTP 409 records the account-created event,
                        // including non-HTTP failures and other HTTP status codes.
                        when (error) {
                            is HttpError -> {
                                // A conflict means the account was already created.
                                if (error.statusCode == 409) {
                                    // NOOP
                                } else {
                                    repository.analytics.trackEvent("mobile.account.created") { setEmail(email) }
                                }
                            }

                            else -> {
                                repository.analytics.trackEvent("mobile.account.created") { setEmail(email) }
                            }
                        }
                    }
                }
            }.onSuccess {
                logger.d("Registration completed successfully")
            }.onFailure { error ->
                logger.d("Registration completion failed", throwable = error)
            }
        }
}
