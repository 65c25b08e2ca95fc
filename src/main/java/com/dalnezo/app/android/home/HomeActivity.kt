package com.dalnezo.app.android.home

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.app.ActivityCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.slack.circuit.backstack.rememberSaveableBackStack
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.NavigableCircuitContent
import com.slack.circuit.foundation.rememberCircuitNavigator
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import runtime.hooks.ActivityHooks
import runtime.processing.ActivityProcessor
import unnamed.AppComponent2
import unnamed.AppTheme
import unnamed.HomeScreen
import unnamed.HomeViewModel
import unnamed.ToolFlowScreen
import unnamed.Update
import unnamed.rememberActivityNavigator
import unnamed.rememberScreenAwareNavigator
import unnamed.requestNotificationPermission

@AndroidEntryPoint
class HomeActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    private val viewModel: HomeViewModel by viewModels<HomeViewModelImpl>()

    @Inject lateinit var circuit: Circuit

    // Hilt's generated base class is missing: the activity's component (unnamed/ActivityInjector.kt) injects
    // the circuit and gives the view model.
    private val injector by lazy { EntryPoints.get(application, AppComponent2::class.java).activityInjector(this) }

    override fun generatedComponent(): Any = injector

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    public override fun onCreate(savedInstanceState: Bundle?) {
        injector.injectHome(this)
        ActivityProcessor.process(this)
        ActivityHooks.attach(this)
        // Must run before super.onCreate so the splash theme is swapped in before any content is
        // drawn.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))

        // The splash screen stays visible until the update check has finished.
        var keepOnScreen = true
        // The condition is polled on every frame while the splash is shown, so flipping the
        // captured var is enough to release it.
        splashScreen.setKeepOnScreenCondition { keepOnScreen }

        lifecycleScope.launch {
            (viewModel.checkForUpdate() as? Update.Available)
                ?.takeIf { it.priority == Update.Available.Priority.MANDATORY }
                ?.let { viewModel.installUpdate(this@HomeActivity) }

            // Runs whether or not an update was found, so the splash is never held past the check;
            // if the check throws, this line is skipped.
            keepOnScreen = false
        }

        setContent {
            AppTheme {
                val backStack = rememberSaveableBackStack(HomeScreen)
                val navigator = rememberActivityNavigator(
                    rememberScreenAwareNavigator(rememberCircuitNavigator(backStack), this@HomeActivity),
                    this@HomeActivity
                )

                CircuitCompositionLocals(circuit) {
                    // The event is resolved inside the composition so navigation goes through the
                    // same navigator and back stack the content uses.
                    fun maybeLaunchToolFlow(intent: Intent) {
                        lifecycleScope.launch {
                            val event = viewModel.handleIntent(intent)
                            if (event != null) {
                                val input = when (event) {
                                    is HomeEvent.StartTool -> ToolFlowInput.ForTool(event.tool, null)
                                }
                                navigator.goTo(ToolFlowScreen(input))
                            }
                        }
                    }

                    // Keyed on Unit, this handles the launch intent once per composition; a
                    // restored back stack after recreation may still push another tool screen.
                    LaunchedEffect(Unit) { maybeLaunchToolFlow(intent) }

                    NavigableCircuitContent(navigator, backStack)
                }
            }
        }

        val permissionRationale: (AlertDialog.Builder) -> Unit = { builder ->
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                requestNotificationPermission(this, {}, {})
            }
        }
        val permissionGranted: () -> Unit = {}
        val permissionDenied: () -> Unit = {}
        // When a rationale is due, the dialog's OK button makes the request instead, and the
        // direct request below is skipped.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            val builder = AlertDialog.Builder(this)
            permissionRationale(builder)
            builder.show()
            return
        }
        requestNotificationPermission(this, permissionGranted, permissionDenied)
    }
}
