/*
 * A JUnit rule that gives each account test a started app and a local backend in a fresh folder.
 * before starts the backend, writes its URL into the app's settings and starts the providers, in
 * that order. after stops the backend.
 */
package com.dalnezo.app.android.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import java.io.File
import java.nio.file.Files
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import unnamed.AppComponent2

/** The app started, and the backend stand-in on a fresh folder with the app's base-URL setting pointed at it. */
class AccountBackend : ExternalResource() {
    lateinit var backend: Backend
    /**
     * app is read again on every access, so it always returns the current test's application.
     */
    val app: App get() = ApplicationProvider.getApplicationContext()
    val component: AppComponent2 get() = app.generatedComponent() as AppComponent2

    override fun before() {
        // createTempDirectory gives each test its own folder under target, named with the accounts
        // prefix, so accounts from one test never reach another.
        backend = Backend(Files.createTempDirectory(File("target").apply { mkdirs() }.toPath(), "accounts").toFile())
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        // The setting is in place before the start, whose initializers already reach the account's services.
        AppHost.startProviders()
    }

    /**
     * ExternalResource runs after even when the test fails, so the backend is always stopped.
     */
    override fun after() = backend.stop()

    /** Starts the sign-in activity. */
    fun launchAuthorization(): AuthorizationActivity = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
}
