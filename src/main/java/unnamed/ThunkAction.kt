package unnamed

import android.net.Uri
import android.util.Patterns
import com.dalnezo.app.android.auth.screens.socials.AuthResponse
import com.dalnezo.app.android.auth.screens.socials.SocialsContract

/**
 * Only the challenge derived from codeVerifier goes in the query; S256 names the hash that derives
 * it.
 */
private val AuthResponse.GoogleResponse.keycloakUrl
    get() = Uri.parse("https://sso.example")
        .buildUpon()
        .appendEncodedPath("auth/realms/app-production/protocol/openid-connect/auth")
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("response_mode", "fragment")
        .appendQueryParameter("client_id", "YOUR_CLIENT_ID")
        .appendQueryParameter("kc_idp_hint", "google")
        .appendQueryParameter("code_challenge", AuthResponse.createCodeChallenge(codeVerifier))
        .appendQueryParameter("code_challenge_method", "S256")
        .appendQueryParameter("prompt", "select_account")
        .appendQueryParameter("redirect_uri", redirectUri)
        .build().toString()

/**
 * Runs one of several small actions on [receiver]; [id] selects which one.
 */
class ThunkAction(private val receiver: Any?, private val id: Int) : () -> Any? {

    // Side-effect cases return Unit, so every id yields a value of type Any?.
    override fun invoke(): Any? = when (id) {
        0 -> {
            (receiver as SheetContract.Item.Action).onSelect(SheetContract.Item.Action.Selection.Chosen)
            Unit
        }
        1 -> {
            (receiver as PanelContract.Item.Action).onEvent(PanelContract.Item.Action.Event.Triggered)
            Unit
        }
        2 -> (receiver as AuthResponse.GoogleResponse).keycloakUrl
        // Fails if the observed value is null or not a Number.
        3 -> ((receiver as ObservableValue<*>).value as Number).toFloat()
        4 -> {
            // A new handler is made per call; any effect other than Navigate is ignored.
            val handler = ScreenEffectHandler(2)
            val effect = receiver as ScreenContract.Effect
            if (effect is ScreenContract.Effect.Navigate) handler(effect)
            Unit
        }
        5 -> {
            val form = receiver as LoginFormState
            // Checks run in order and only the first error is returned, so a blank email hides a
            // blank password; null means valid.
            if (form.email.value.text.isBlank()) LoginValidation.Error.Email.Empty
            else if (!Patterns.EMAIL_ADDRESS.matcher(form.email.value.text).matches()) LoginValidation.Error.Email.Invalid
            else if (form.password.value.text.isBlank()) LoginValidation.Error.Password.Empty
            else null
        }
        6 -> {
            // A new handler is made per call; any effect other than Navigate is ignored.
            val handler = SocialsEffectHandler(1)
            val effect = receiver as SocialsContract.Effect
            if (effect is SocialsContract.Effect.Navigate) handler(effect)
            Unit
        }
        else -> {
            (receiver as MutableValue<Boolean>).value = true
            Unit
        }
    }
}
