package unnamed

import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

/** Sign-in, opened from [source] (where the user was asked to sign in). */
@Parcelize
data class SignInScreen(val source: Int) : Screen
