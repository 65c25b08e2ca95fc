package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureFile
import java.io.File

internal suspend fun ESignRepositoryImpl.deleteSignature(file: SignatureFile) {
  // The remote delete is skipped when no user is signed in; local cleanup below still runs.
  val account = accountRepository.observeAccount().value
  if (account != null) {
    runCatching { remote.deleteSignatureFile(file.token) }
  }
  database.deleteSignatureFile(file.token)
  // Only this file is removed: its parent directory holds the account's other signatures.
  File(file.localPath).deleteRecursively()
}
