/*
 * Starts the local backend and writes its URL into the app's settings before the providers start,
 * so initializers already see it. It then finds the launcher activity through the package manager,
 * drives it through setup, and idles the main looper. Finally it prints the text and content
 * descriptions found by walking the window's view tree.
 */
package com.dalnezo.app.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.AppComponent2

/**
 * The start command (README, "Start the app"): runs the app on Robolectric as the system would. It
 * starts the backend stand-in and points the app's setting at it, creates App and its startup
 * providers, launches the launcher activity that the manifest declares and prints what its first
 * screen shows. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = Backend(File(System.getProperty("backend.dir", "target/backend-data")))
        backend.start()
        try {
            val app = ApplicationProvider.getApplicationContext<App>()
            // The setting has to be written before startProviders, because the initializers it
            // triggers may already use the base URL.
            app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
            AppHost.startProviders()
            println("App started: ${app.javaClass.name}, backend stand-in on ${backend.url}")

            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // With several launcher activities only the first one returned is used.
            val name = app.packageManager.queryIntentActivities(launcher, 0).firstOrNull()?.activityInfo?.name
            if (name == null) {
                println("The manifest declares no launcher activity.")
                // Returning here ends the run normally, so a manifest without a launcher is
                // reported rather than failed.
                return
            }
            val type = Class.forName(name)
            // The intent gets the class name, so the activity receives the launcher intent. setup
            // drives the activity through create, start, resume and making it visible.
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(type as Class<Activity>, launcher.setClassName(app, name)).setup().get()
            // Idling runs tasks posted during start-up, such as the first composition, before the
            // tree is read.
            ShadowLooper.idleMainLooper()
            println("First screen: ${activity.javaClass.name}")
            screenText(activity.window.decorView).forEach { println("  $it") }
        } finally {
            backend.stop()
        }
    }

    /** The texts of a view tree: TextViews, and the semantics nodes of Compose content. */
    private fun screenText(view: View): List<String> = when {
        // The Compose root is checked before ViewGroup because it is a ViewGroup itself. Otherwise
        // its content would be walked as views and its texts lost.
        view is ViewRootForTest -> nodeText(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString())
        // Children are visited in index order, depth first.
        view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeText(node: SemanticsNode): List<String> {
        // The unmerged tree gives each node's own text and content description. These are listed
        // before its children's, so the output follows the tree in pre-order.
        val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        return own + node.children.flatMap { nodeText(it) }
    }
}
