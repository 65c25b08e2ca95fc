package com.dalnezo.app.android.core.initializer

import android.content.Context
import dagger.hilt.EntryPoints
import unnamed.Dispatchers
import unnamed.ExperimentRegistry
import unnamed.GlobalScope
import unnamed.Initializer
import unnamed.RemoteConfigClient
import unnamed.launch

/**
 * Initializes the Experiment Registry.
 * */
class ExperimentInitialization : Initializer<Unit> {

    /**
     * Waits for WorkManager to be set up before experiments load.
     */
    override fun dependencies() = listOf(WorkManagerInitializer::class.java)

    /**
     * Returns at once; loading runs in the background and may finish after startup.
     */
    override fun create(context: Context) {
        val experimentComponent = EntryPoints.get(context, ExperimentComponent::class.java) as ExperimentComponent

        val experimentRegistry = experimentComponent.getExperimentRegistry()
        val remoteConfigClient = experimentComponent.getRemoteConfigClient()

        // Start loading experiments in every application life cycle.
        GlobalScope.launch(Dispatchers.IO) {
            experimentRegistry.load(remoteConfigClient)
        }
    }

    interface ExperimentComponent {

        fun getExperimentRegistry(): ExperimentRegistry

        fun getRemoteConfigClient(): RemoteConfigClient
    }
}
