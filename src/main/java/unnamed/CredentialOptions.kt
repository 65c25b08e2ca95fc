package unnamed

/**
 * Class containing a collection of credential options to request when obtaining a
 * user credential.
 *
 * @throws IllegalArgumentException If [credentialOptions] is empty.
 * @throws IllegalArgumentException If [DigitalCredentialOption] objects are mixed with
 * other [CredentialOption] objects.
 * @throws IllegalArgumentException If a [RestoreCredentialOption] is provided together
 * with other options.
 *
 * @property credentialOptions The collection of credential options to request.
 */
class CredentialOptions(
    val credentialOptions: List<CredentialOption>
) {
    init {
        require(credentialOptions.isNotEmpty()) {
            "credentialOptions should not be empty"
        }

        // A single option of any kind is always accepted; these rules apply only to two or more.
        if (credentialOptions.size > 1) {
            val jsCount: Int = credentialOptions.fold(0) { count, option ->
                if (option is DigitalCredentialOption) count + 1 else count
            }

            // Digital options must be all or none of the list; for example 2 digital out of 3
            // fails.
            require(jsCount == 0 || jsCount == credentialOptions.size) {
                "Digital Credential Option cannot be used with other credential option."
            }
            // With more than one option, any restore option is rejected, so it can only be
            // requested alone.
            require(credentialOptions.none { it is RestoreCredentialOption }) {
                "Only a single GetRestoreCredentialOption should be provided."
            }
        }
    }
}
