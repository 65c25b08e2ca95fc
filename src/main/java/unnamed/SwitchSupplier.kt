package unnamed

import android.database.sqlite.SQLiteDatabase

/**
 * caseIndex picks which value is produced. Any index other than 0 to 8 falls to the last branch.
 */
internal class SwitchSupplier(private val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                Unit
            }
            1 -> {
                setOf(
                        DocumentTypes.Word.Docx.instance, DocumentTypes.Word.Doc.instance, DocumentTypes.Word.GoogleDocument.instance
                )
            }
            // Reflective lookup of a non-public method. Any failure, including its absence, yields
            // null instead of throwing.
            2 -> {
                try {
                    SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply {
                        isAccessible = true
                    }
                } catch (throwable: Throwable) {
                    null
                }
            }
            3 -> {
                Unit

            }
            4 -> {
                ServiceAvailability.UNAVAILABLE

            }
            5 -> {
                // The serial names and the two annotation slots pair with Mode.values() by
                // position, so their order must follow the enum's.
                createEnumSerializer(
                        "com.dalnezo.app.android.core.domain.documents.api.RemoteDocumentTasks.Task.Options.Convert.PdfToImage.Mode",
                        RemoteDocumentTasks.Task.Options.Convert.PdfToImage.Mode.values(),
                        arrayOf("pages", "extract"),
                        arrayOfNulls<Array<Annotation>>(2)
                )

            }
            6 -> {
                stateOf(null)

            }
            7 -> {

                ValueHolder(null)

            }
            8 -> {

                4

            }
            else -> {
                // Holds every value from each group's fileCountRange. Values shared across groups
                // appear once.
                buildSet {
                    addAll(Tool2.lazyToolSetA.value.flatMap { toolGroup ->
                        toolGroup.fileCountRange
                    })
                }

            }

        }
    }
}
