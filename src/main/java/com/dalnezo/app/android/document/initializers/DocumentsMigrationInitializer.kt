/*
 * Runs when the app starts, after WorkManager's initializer. It gets its collaborators from the
 * app's context through MigrationDependencies and hands them to DocumentsMigrationStarter, which
 * it invokes on a background coroutine. create returns at once, so app start never waits for the
 * migration.
 */
package com.dalnezo.app.android.document.initializers

import android.content.Context
import com.dalnezo.app.android.core.initializer.WorkManagerInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.BaseDocumentDao
import unnamed.DocumentsService
import unnamed.EntryPoints
import unnamed.GetDocumentFileUseCase
import unnamed.Initializer
import unnamed.LogDispatcher

/**
 * Starts, at the app's start, the move of the older document database's local documents into the
 * documents' storage; the move runs in the background.
 */
class DocumentsMigrationInitializer : Initializer<Unit> {
    // The documents' storage schedules its sync work on WorkManager.
    override fun dependencies() = listOf(WorkManagerInitializer::class.java)

    override fun create(context: Context) {
        val dependencies = EntryPoints.get(context, MigrationDependencies::class.java)
        // The scope belongs to no screen or component and nothing here cancels it, so the
        // migration keeps running after create has returned.
        CoroutineScope(SupervisorJob()).launch {
            DocumentsMigrationStarter(dependencies, dependencies.analytics)()
        }
    }

    interface MigrationDependencies {
        /** The older document database's documents. */
        fun dao(): BaseDocumentDao

        /** Gives the file of an older database's document. */
        fun tool(): GetDocumentFileUseCase

        fun documentsService(): DocumentsService

        val analytics: LogDispatcher
    }
}
