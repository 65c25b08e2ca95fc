package unnamed

import android.text.format.Formatter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dalnezo.app.android.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class SlideContentRenderer2(
    private val document: Document
) : @Composable (CompositionScope, TaskStatus?) -> Unit {
    @Composable
    override fun invoke(
        scope: CompositionScope,
        stage: TaskStatus?
    ) {
        when (stage) {
            is TaskStatus.Failure -> {
                SlideText(stage.message, null)
            }
            is TaskStatus.Progress -> {
                SlideButton(
                    stage.label,
                    null,
                    remember(stage) { StageCallback(stage, 1) },
                )
            }
            is TaskStatus.Success -> {
                SlideText(null, null)
            }
            // With no task status, the modified date is shown if present, otherwise the created
            // date, in the short localized form and current time zone.
            null -> {
                val str = StringBuilder()
                val modifiedAt = document.modifiedAt
                if (modifiedAt != null) {
                    str.append(
                        stringResource(
                            R.string.files_file_modified_at_label,
                            AccountUtils.toLocalDateTime(
                                modifiedAt,
                                TimeZoneHolder.current()
                            ).value.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                        )
                    )
                } else {
                    str.append(
                        stringResource(
                            R.string.files_file_created_at_label,
                            AccountUtils.toLocalDateTime(
                                document.createdAt,
                                TimeZoneHolder.current()
                            ).value.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                        )
                    )
                }
                // Appends the file size formatted for the current context's locale, e.g. a date
                // followed by " • 1.2 MB".
                str.append(" • ")
                    .append(Formatter.formatFileSize(LocalContext.current, document.fileSize))
                SlideText(str.toString(), null)
            }
        }
    }
}
