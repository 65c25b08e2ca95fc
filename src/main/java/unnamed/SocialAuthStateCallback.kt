package unnamed

import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen.State.SelectingSocialProvider
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen.State.SelectingSocialProvider.Event.SocialProviderSelected

/**
 * Always selects Google, whatever the state holds.
 */
internal val selectGoogleSocialProviderCallback = { state: SelectingSocialProvider ->
    state.eventSink(SocialProviderSelected(AuthResult.GOOGLE))
}
