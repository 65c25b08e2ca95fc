package unnamed

import android.database.sqlite.SQLiteOpenHelper
import android.view.Window
import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider
import com.dalnezo.app.android.document.DocumentContentProvider
import com.dalnezo.app.android.editor.password.EnterPasswordActivity
import java.io.File
import kotlinx.coroutines.flow.StateFlow

/**
 * Each instance runs one fixed branch chosen by index, so the type of target must match the branch
 * for that index or the cast throws.
 */
class SwitchFunction0(
    private val target: Any?,
    private val index: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    when (index) {
      // Fails at start if the navigator state has no top entry to take a route from.
      0 ->
          return ((target as StateFlow<*>).value as NavigatorState)
              .topEntry?.route ?: throw IllegalStateException("Navigator must have a top screen at start.")
      1 -> {
        val context = (target as DocumentContentProvider).context
        if (context != null) {
          val dependencies = ComposeUtils.entryPointOf(
                  context,
                  DocumentContentProvider.Dependencies::class.java,
          ) as DocumentContentProvider.Dependencies?
          val service = dependencies?.service
          if (service != null) {
            return service
          }
        }
        // Thrown when there is no context, no dependencies or no service.
        throw IllegalStateException()
      }
      2 -> {
        val context = (target as DocumentsContentProvider).context
        if (context != null) {
          val service = (ComposeUtils.entryPointOf(
                  context,
                  DocumentsContentProvider.Dependencies::class.java,
          ) as DocumentsContentProvider.Dependencies).service
          if (service != null) {
            return service
          }
        }
        // This message is also thrown when the context exists but the service is null.
        throw IllegalStateException("Context is null")
      }
      3 -> {
        (target as EnterPasswordActivity).onDismissRequested()
        return Unit
      }
      4 -> {
        val config = target as DatabaseConfig
        val configuration: SQLiteOpenHelper
        val name = config.name
        // A nameless database gets no file, so the no-backup path is built only when a name exists
        // and noBackup is set.
        if (name != null && config.noBackup) {
          // Keep the database file out of backups
          val noBackupFile = File(config.context.noBackupFilesDir, name)
          configuration =
                  DatabaseConfig.Helper(
                          config.context,
                          noBackupFile.absolutePath,
                          DatabaseConfig.ErrorHandler(),
                          config.callbacks,
                          config.readOnly,
                  )
        } else {
          configuration =
                  DatabaseConfig.Helper(
                          config.context,
                          name,
                          DatabaseConfig.ErrorHandler(),
                          config.callbacks,
                          config.readOnly,
                  )
        }
        // Write-ahead logging is set on the new helper before it is returned, so callers never see
        // it with the default setting.
        configuration.setWriteAheadLoggingEnabled(config.writeAheadLogging)
        return configuration
      }
      5 -> {
        return RunnableUtils.wrap(target as Runnable)
      }
    }
    (target as Window?)?.let { window ->
      SystemBarsController(window.decorView, window).setLightAppearance(false)
    }
    return Unit
  }
}
