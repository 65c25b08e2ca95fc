package unnamed

/**
 * Wraps one credential, which is fixed once created.
 */
internal class CredentialHolder(
    val credential: UserCredential,
)
