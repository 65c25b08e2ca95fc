/*
 * Carries a form's address from an intent to the form view. The intent holds a Parcelable Payload
 * under one extra key, and TypeFormPresenter.load hands that payload's url to the attached
 * TypeFormView.
 */
package unnamed

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat
import kotlinx.parcelize.Parcelize

interface TypeFormView {
    fun openUrl(url: String)
}

/** Shows the form that the screen's payload names. */
class TypeFormPresenter : Presenter<TypeFormView>() {
    fun load(payload: Payload) {
        // When view is null the call does nothing, and the url is not kept for later.
        view?.openUrl(payload.url)
    }
}

/** What the form screen shows: the form's address. */
interface Payload : Parcelable {
    val url: String
}

/** A form given by its address (an in-app message's, for one). */
@Parcelize
data class FormPayload(override val url: String) : Payload

/** No form to show: the screen closes. */
@Parcelize
data class EmptyPayload(override val url: String) : Payload

/**
 * Both putPayload and payload use this one key, so the two must agree for a payload to survive the
 * trip through the intent.
 */
private const val EXTRA_PAYLOAD = "com.dalnezo.app.android.typeform.payload"

/** The payload that the form screen's intent carries, if any. */
fun IntentExtras.payload(intent: Intent): Payload? = IntentCompat.getParcelableExtra(intent, EXTRA_PAYLOAD, Payload::class.java)

fun IntentExtras.putPayload(intent: Intent, payload: Payload): Intent = intent.putExtra(EXTRA_PAYLOAD, payload)
