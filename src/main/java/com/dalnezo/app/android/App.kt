/*
 * Keeps one app-level component, built lazily the first time anything asks for it, and exposes it
 * through Hilt's component-holder interface so entry points and activities can find it. onCreate
 * injects the application from that component, then registers the deep-link listener.
 */
package com.dalnezo.app.android

import android.app.Application
import com.appsflyer.AppsFlyerLib
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import unnamed.AppComponent2
import unnamed.AppInjector
import unnamed.AppsFlyerOneLinkDynamicLinkProcessor

/**
 * The application. It holds the app-level component, which entry points (the initializers) and
 * activities reach through the application context.
 */
class App : Application(), GeneratedComponentManagerHolder {

    // Content providers (androidx.startup) run before onCreate, so the component is built on first use.
    private val component by lazy { AppComponent2(this) }

    override fun componentManager(): GeneratedComponentManager<*> = GeneratedComponentManager { component }

    override fun generatedComponent(): Any = component

    /**
     * The cast throws ClassCastException if the component is not an AppInjector; injection happens
     * before super.onCreate.
     */
    override fun onCreate() {
        (generatedComponent() as AppInjector).inject(this)
        super.onCreate()
        // AppsFlyer hands the OneLink that opened the app to this listener, which the home asks for its tool.
        AppsFlyerLib.getInstance().subscribeForDeepLink(AppsFlyerOneLinkDynamicLinkProcessor)
    }
}
