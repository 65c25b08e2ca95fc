package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureFile
import java.io.File

internal suspend fun ESignRepositoryImpl.deleteSignature(file: SignatureFile) {
  // The remote delete is skipped when no user is signed in; local cleanup below still runs.
  val account = accountFlow.userState().value
  if (account != null) {
    signatureApi.delete(account.id, file.token).awaitResult()
  }
  remote.remove(file.token)
  // The whole parent directory of the local file is removed, not just the file.
  File(file.localPath).parentFile?.deleteDirectory()
}
