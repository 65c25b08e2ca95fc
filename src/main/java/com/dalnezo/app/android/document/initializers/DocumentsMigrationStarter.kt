package com.dalnezo.app.android.document.initializers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogDispatcher

/**
 * Entry point for the local-document migration; each call builds a fresh runner, so no state is
 * kept between runs.
 */
class DocumentsMigrationStarter(
    private val initializer: DocumentsMigrationInitializer.MigrationDependencies,
    private val analytics: LogDispatcher
) {

    suspend operator fun invoke() {
        // Runs on the IO dispatcher because the run does database reads and deletes.
        withContext(Dispatchers.IO) {
            DocumentsMigrationRunner(initializer, analytics).run()
        }
    }
}
