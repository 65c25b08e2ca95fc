package com.dalnezo.app.android.core.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ESignInitialization : Initializer<Unit> {

    /**
     * ThreeTenInitializer runs before this one, so any date and time code in ESignSetup has its
     * data loaded first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(ThreeTenInitializer::class.java)

    override fun create(context: Context) {
        val appScope = EntryPointAccessors
            .fromApplication(context, ScopeProvider::class.java)
            .scope

        // AppScope.instance is set before the launch, so code reading it during setup sees
        // the injected scope.
        AppScope.instance = appScope

        // ESignSetup runs on the IO dispatcher, so create returns without waiting; startup does
        // not block on it.
        GlobalScope.launch(Dispatchers.IO) {
            ESignSetup(appScope)
        }
    }

    @EntryPoint()
    @InstallIn(SingletonComponent::class)
    interface ScopeProvider {
        val scope: AppScope
    }
}
