package com.dalnezo.app.android.document.initializers

import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import unnamed.Document.Id as DocumentName
import unnamed.DocumentOperation
import unnamed.DocumentToolRequest
import unnamed.LogDispatcher
import unnamed.ErrorReport as LogEvent
import unnamed.TaskNotification.TaskFinished.TaskOutcome
import unnamed.awaitImport
import unnamed.runSuspending
import unnamed.valueOrNull

/**
 * Moves legacy local-only documents to the server, then deletes the local rows.
 */
internal class DocumentsMigrationRunner(
  private val initializer: DocumentsMigrationInitializer.MigrationDependencies,
  private val analytics: LogDispatcher,
) {

  suspend fun run() {
    try {
      // Only LOCAL entities that still have a local path are candidates; other rows are left
      // alone.
      val legacyLocalEntities = initializer.dao().getAllEntities()
        .filter { entity ->
          entity.syncStatus == DocumentEntitySyncStatus.LOCAL && entity.localPath != null
        }

      if (legacyLocalEntities.isEmpty()) {
        analytics.dispatch(
          LogEvent("Document Migration", buildMap<String, Any?> { put("action", "no documents to migrate") }, null)
        )
        return
      }

      analytics.dispatch(
        LogEvent(
          "Document Migration",
          buildMap<String, Any?> {
            put("action", "starting migration")
            put("document_count", legacyLocalEntities.size)
          },
          null
        )
      )

      // Local entity id -> server document id assigned for its import
      val documentIdMapping = mutableMapOf<Long, DocumentName>()
      // Entities whose tool request fails or yields no file are dropped here, get no mapping
      // entry, and stay local.
      val importSources = legacyLocalEntities.mapNotNull { entity ->
          val filterUseCase = initializer.tool()
          val documentId = entity.documentId

          runSuspending {
            filterUseCase.tryExecute(DocumentToolRequest(
              document = documentId,
            ))
          }.valueOrNull
            ?.let { file ->
              val serverDocumentId = DocumentName.randomId()
              // Each import gets a freshly generated server id, recorded per local id so results
              // can be matched back after the import.
              documentIdMapping[entity.id] = serverDocumentId
              DocumentOperation.Import.ImportSource.FileSource(
                file = file,
                desiredName = entity.name,
                type = entity.documentType,
                desiredId = serverDocumentId
              )
            }
        }

      val importOperation = DocumentOperation.Import(importSources)

      val finished = initializer.documentsService().awaitImport(importOperation)

      // A null task result is logged as completing with no result and nothing is deleted.
      when (val exhaustive = finished?.outcome) {
        is TaskOutcome.Success -> {
          val successfulServerIds = exhaustive.outputs.keys

          // Only local ids whose generated server id appears in the success results count as
          // migrated.
          val successfulMigrations = documentIdMapping
            .filter { (_, serverId) ->
              serverId in successfulServerIds
            }
            .keys
            .toList()

          if (successfulMigrations.isEmpty()) return

          analytics.dispatch(
            LogEvent(
              "Document Migration",
              buildMap<String, Any?> {
                put("action", "deleting migrated documents")
                put("successful_count", successfulMigrations.size)
              },
              null
            )
          )
          initializer.dao().deleteByIds(successfulMigrations)

          // Re-reads instead of reusing the first list; any LOCAL row with a path that migrated
          // successfully but is still present is deleted. Rows that failed to import stay local.
          val remainingLocalEntities = initializer.dao()
            .getAllEntities()
            .filter { entity ->
              entity.syncStatus == DocumentEntitySyncStatus.LOCAL &&
                entity.localPath != null &&
                entity.id in successfulMigrations
            }

          if (remainingLocalEntities.isEmpty()) return

          analytics.dispatch(
            LogEvent(
              "Document Migration",
              buildMap<String, Any?> {
                put("action", "clearing remaining local documents")
                put("remaining_count", remainingLocalEntities.size)
              },
              null
            )
          )

          val idsToDelete = remainingLocalEntities.map { it.id }
          initializer.dao().deleteByIds(idsToDelete)
        }

        is TaskOutcome.TaskFailure -> {
          analytics.dispatch(
            LogEvent(
              "Document Migration",
              buildMap<String, Any?> {
                put("action", "migration failed")
                put("failure", exhaustive.error)
              },
              null
            )
          )
        }

        null -> {
          analytics.dispatch(
            LogEvent("Document Migration", buildMap<String, Any?> { put("action", "migration completed with no result") }, null)
          )
        }
      }
    } catch (exception: Exception) {
      // Any exception ends the run after logging; rows not yet deleted stay in place.
      analytics.dispatch(LogEvent("Document Migration Failed", buildMap<String, Any?> {}, exception))
    }
  }
}
