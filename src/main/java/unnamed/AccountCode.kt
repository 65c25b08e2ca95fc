package unnamed

/** The backend's code for an account. */
@JvmInline
value class AccountCode(val value: String)
