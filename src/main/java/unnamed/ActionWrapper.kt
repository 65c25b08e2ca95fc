package unnamed

import android.net.Uri
import com.dalnezo.app.android.auth.screens.socials.AuthResponse

// Runs one of several actions on the receiver, selected by kind.
class ActionWrapper(@JvmField val receiver: Any?, @JvmField val kind: Int) : () -> Any {
    /**
     * Every branch casts receiver to a type fixed by kind; a receiver of another type throws
     * ClassCastException, and any kind not listed falls through to the dialog dismissal.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            (receiver as ListenerScreen.State.Listener).onEvent(ListenerScreen.State.Listener.Event.NothingItem)
            Unit
        }
        // Pairs the current state with the current details value in one read.
        1 -> Pair((receiver as StateHolder).currentState(), (receiver as StateHolder).details.value)
        2 -> {
            (receiver as DocumentScreen.State.SingleDocument).onEvent(DocumentScreen.State.SingleDocument.Event.ShowMoreTools)
            Unit
        }
        // Builds the social sign-in URL with PKCE: only the S256 challenge derived from verifier
        // is sent, so the same verifier must be kept to redeem the returned code.
        3 -> Uri.parse("https://auth.example").buildUpon().appendEncodedPath("auth/realms/example-production/protocol/openid-connect/auth").appendQueryParameter("response_type", "code").appendQueryParameter("response_mode", "fragment").appendQueryParameter("client_id", "android").appendQueryParameter("kc_idp_hint", "facebook").appendQueryParameter("code_challenge", AuthResponse.createCodeChallenge((receiver as AuthResponse.FacebookResponse).verifier)).appendQueryParameter("code_challenge_method", "S256").appendQueryParameter("prompt", "select_account").appendQueryParameter("redirect_uri", (receiver as AuthResponse.FacebookResponse).redirectUri).build().toString()
        4 -> {
            (receiver as Callback).action()
            Unit
        }
        // Any Number stored in the value is narrowed to Float, so a Long or Double can lose
        // precision.
        5 -> ((receiver as ValueState).value as Number)
            .toFloat()
        6 -> {
            (receiver as HandlerScreen.Handler2).onEvent(HandlerScreen.Handler2.Event.NothingItem)
            Unit
        }
        else -> (receiver as Dialog2).dismiss()
    }
}
