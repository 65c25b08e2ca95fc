package unnamed

import kotlinx.serialization.json.Json

/** The app's JSON settings for what it stores. */
val appJson = Json { ignoreUnknownKeys = true }

/** An account type that the app may be configured with; accounts are stored under the app's own type. */
class AccountTypeFilter(val accountType: String)
