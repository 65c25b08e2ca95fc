// Stand-in for the Leanplum messaging SDK: the served leanplum-core (5.4.0, the newest on Maven Central) has no
// MessageTemplate, MessageTemplates.registerTemplate/registerAction or Leanplum.setLocale, so this replaces it
// (android-libs no longer lists it), with the members the app calls. Leanplum's servers can't be had: the
// messages they would send are handed to deliver(), and each is shown by the template registered under its name.
package com.leanplum

import android.content.Context
import com.leanplum.messagetemplates.MessageTemplate

object Leanplum {
    var appId: String? = null
        private set
    var locale: String? = null
        private set
    var userId: String? = null
        private set
    var userAttributes: Map<String, *> = emptyMap<String, Any?>()
        private set
    var hasStarted = false
        private set
    private var context: Context? = null

    /** The templates and actions the app registered, by name. */
    internal val templates = mutableMapOf<String, MessageTemplate>()

    /** Messages that arrived while the current screen holds them back, shown when it is left. */
    private val deferred = ArrayDeque<ActionContext>()

    /** The events tracked since the start, in order. */
    val trackedEvents = mutableListOf<String>()

    @JvmStatic
    fun setAppIdForProductionMode(appId: String, accessKey: String) {
        // accessKey is dropped, since no server is contacted.
        this.appId = appId
    }

    @JvmStatic
    fun setApplicationContext(context: Context) {
        this.context = context
    }

    /** No server: the app's resources are the only ones there are. */
    @JvmStatic
    fun syncResourcesAsync() = Unit

    /** Screens are tracked as the activity helper sees them resumed. */
    @JvmStatic
    fun trackAllAppScreens() {
        LeanplumActivityHelper.trackScreens = true
    }

    @JvmStatic
    fun setLocale(locale: String) {
        this.locale = locale
    }

    @JvmStatic
    @JvmOverloads
    fun start(context: Context, userId: String? = null) {
        this.context = context.applicationContext
        this.userId = userId
        // Starts at once with no server call; the library's start is asynchronous and reaches its
        // servers.
        hasStarted = true
    }

    @JvmStatic
    fun setUserAttributes(attributes: Map<String, *>) {
        userAttributes = attributes
    }

    @JvmStatic
    @JvmOverloads
    fun track(event: String, params: Map<String, *> = emptyMap<String, Any?>()) {
        // Only the event name is kept and params are dropped, where the library sends them with
        // the event.
        trackedEvents += event
    }

    /**
     * A message from the messaging service: the template it names presents it, unless the current screen holds
     * messages back. Answers whether it was shown now.
     */
    @JvmStatic
    fun deliver(message: ActionContext): Boolean {
        check(hasStarted) { "Leanplum has not started" }
        if (LeanplumActivityHelper.isDeferring()) {
            deferred += message
            return false
        }
        val template = templates[message.actionName()] ?: return false
        return template.present(message)
    }

    internal fun showDeferred() {
        while (deferred.isNotEmpty() && !LeanplumActivityHelper.isDeferring()) deliver(deferred.removeFirst())
    }
}
