package com.dalnezo.app.android.core.initializer

import android.app.Application
import android.content.Context
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.messagetemplates.MessageTemplate
import com.leanplum.messagetemplates.MessageTemplates
import com.dalnezo.app.android.R
import java.util.Locale
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import dagger.hilt.EntryPoints
import unnamed.Initializer
import unnamed.LeanplumSupportedLanguages
import unnamed.ModuleRegistry
import unnamed.leanplumUserAttributes

class LeanplumInitializer : Initializer<Unit> {

    /**
     * Runs after the config store initializer.
     */
    override fun dependencies() = listOf(ConfigStoreInitialization::class.java)

    override fun create(context: Context) {
        val leanplumComponent = EntryPoints.get(context, LeanplumComponent::class.java)
        val appId = context.getString(R.string.leanplum_app_id)
        val accessKey = context.getString(R.string.leanplum_prod_key)

        // Production app id and key come from string resources.
        Leanplum.setAppIdForProductionMode(appId, accessKey)
        Leanplum.setApplicationContext(context.applicationContext)
        // Lifecycle callbacks need the Application, so the application context is cast to it.
        LeanplumActivityHelper.enableLifecycleCallbacks(context.applicationContext as Application)
        // Activities listed by the module registry hold back in-app messages.
        LeanplumActivityHelper.deferMessagesForActivities(*leanplumComponent.getModuleRegistry().deferredMessageActivities.map { it.java }.toTypedArray())
        // Templates are registered before start so they are known when messages arrive.
        leanplumComponent.getMessageTemplates().forEach { MessageTemplates.registerTemplate(it, context) }
        leanplumComponent.getActionTemplates().forEach { MessageTemplates.registerAction(it, context) }
        Leanplum.syncResourcesAsync()
        Leanplum.trackAllAppScreens()

        val totalLeanplumSupportedLanguages = LeanplumSupportedLanguages()
        val deviceLocale = Locale.getDefault()

        /**
         * Look up the Leanplum locale by the device language first, then by the complete locale tag,
         * and fall back to en_US if neither is supported.
         * */
        val resolvedLocale = totalLeanplumSupportedLanguages.languages[deviceLocale.language] ?: totalLeanplumSupportedLanguages.languages[deviceLocale.toLanguageTag()] ?: "en_US"
        Leanplum.setLocale(resolvedLocale)

        // Null when there is no current account.
        val user = leanplumComponent.getAccountRepository().observeAccount().value

        /**
         * Leanplum is started even without account metadata, just without a user id.
         */
        if (user == null) Leanplum.start(context) else Leanplum.start(context, user.id)
        // Attributes are set even when user is null; the helper receives the null.
        Leanplum.setUserAttributes(leanplumUserAttributes(user))
        // The analytics tracker starts only after Leanplum has started.
        leanplumComponent.getAnalyticsTracker().initialize()
    }

    interface LeanplumComponent {

        fun getActionTemplates(): List<MessageTemplate>

        fun getMessageTemplates(): List<MessageTemplate>

        fun getAccountRepository(): AccountRepository

        fun getModuleRegistry(): ModuleRegistry

        fun getAnalyticsTracker(): AnalyticsTracker
    }
}
