package unnamed

import android.os.Build
import unnamed.RemoteDocumentTasks.Task.Options.Convert

class MultiCaseSupplier(
    private val index: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    when (index) {
      0 -> {
        val parts = Build.VERSION.RELEASE.split(".")
        // A missing or non-numeric major version becomes 0 and does not throw.
        val major = parts.firstOrNull()?.toIntOrNull() ?: 0
        // The remaining parts are joined into one number, so "13.1.2" gives 13 to 12, and an
        // unparsable part gives 0.
        val minor = parts.drop(1).joinToString("").replace(".", "").toIntOrNull() ?: 0
        return major to minor
      }
      1 -> return Unit
      2 -> return Unit
      3 -> return PlanTier.DEFAULT
      4 -> return "Plans"
      5 -> {
        return Unit
      }
      6 -> {
        // The serial name must match the name used in stored data, or it will not decode.
        return SealedClassSerializer(
                "com.dalnezo.app.android.core.domain.documents.api.RemoteDocumentTasks.Task.Options.Convert",
                Convert::class,
                arrayOf(
                        Convert.ToOffice::class,
                        Convert.ToImage::class,
                        Convert.ToPdf::class
                ),
                arrayOf(
                        Convert.ToOffice.serializer(),
                        Convert.ToImage.serializer(),
                        Convert.ToPdf.serializer()
                ),
                arrayOf<Annotation>()
        )
      }
      else -> {
        return ComposeUtils.mutableStateOf(null)
      }
    }
  }
}
