package com.dalnezo.app.android.splash.ui.splash

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.tasks.DocumentTask
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AppBootstrap
import unnamed.AppUpdateService
import unnamed.BasePresenterActivity
import unnamed.LaunchData
import unnamed.NavigationContract
import unnamed.SplashPresenter
import unnamed.SplashResult
import unnamed.SplashView
import unnamed.bind
import unnamed.extractLaunchData

@SuppressLint("CustomSplashScreen")
class SplashActivity : BasePresenterActivity<SplashView>(), SplashView {

    @Inject
    override lateinit var presenter: SplashPresenter

    @Inject
    lateinit var appUpdateService: AppUpdateService

    private val state = bind<SplashResult>(NavigationContract::Dashboard) { }

    override fun requestImmediateUpdate() {
        lifecycleScope.launch {
            appUpdateService.startUpdate(this@SplashActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate; keeping it on screen with a
        // constant true means it only goes away when this activity leaves.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition { true }

        // Bootstrap runs before super.onCreate, so it is done before injection and base setup.
        AppBootstrap.initialize()

        super.onCreate(savedInstanceState)

        val launchData: LaunchData? = intent.extractLaunchData()
        // A task in the launch data takes priority; the intent's data URI is handled only when
        // there is no task.
        lifecycleScope.launch {
            launchData?.task?.let {
                presenter.handleTask(it)
            } ?: run {
                presenter.handleUri(intent.data)
            }
        }
    }

    override fun showDocumentTask(task: DocumentTask?) {
        // A null task still navigates, using SplashResult.Empty, so the splash never stalls
        // waiting for a result.
        state.launch(
            task?.let {
                SplashResult.Document(null, it)
            } ?: SplashResult.Empty
        )
    }
}
