package unnamed

import kotlinx.collections.immutable.ImmutableList

/**
 * Builds the document operation for the screen's current tool and sends it to the documents
 * service.
 */
class ToolPresentationContinuation(
    val presenter: DocumentToolPresenter,
    val inputState: MutableState<DocumentOperation.OperationId>,
    val selectedFiles: MutableState<ImmutableList<Document>>,
    val fallbackFiles: FileListFlow<Document>
) {
    /**
     * Any tool outside the compress, convert and merge cases throws instead of sending anything.
     */
    suspend operator fun invoke() {
        presenter.documentsService.send(
            when (val tool = presenter.screen.tool) {
                is Tool.CompressGroup.BasicCompressTool -> {
                    // When no files are selected, the operation falls back to every file in
                    // fallbackFiles.
                    DocumentOperation.Compress(
                        (selectedFiles.value.ifEmpty { fallbackFiles }
                            .map { Document.DocumentName(it.name) }),
                        strong = false,
                        uuid = inputState.value.value
                    )
                }

                is Tool.CompressGroup.StrongCompressTool -> {
                    // Differs from the basic compress only in strong = true.
                    DocumentOperation.Compress(
                        (selectedFiles.value.ifEmpty { fallbackFiles }
                            .map { Document.DocumentName(it.name) }),
                        strong = true,
                        uuid = inputState.value.value
                    )
                }

                in Tool.ConvertGroup.ToPdfGroup.tools() -> {
                    // Every tool in the to-PDF group gets the same target type, FileType.Pdf.
                    DocumentOperation.Convert2(
                        names = selectedFiles.value.ifEmpty { fallbackFiles }
                            .map { Document.DocumentName(it.name) },
                        d = FileType.Pdf,
                        tool = tool,
                        uuid = inputState.value.value
                    )
                }

                in Tool.ConvertGroup.FromPdfGroup.tools() -> {
                    // The target type comes from the specific from-PDF tool; a tool in this group
                    // without a mapping below throws.
                    DocumentOperation.Convert2(
                        names = selectedFiles.value.ifEmpty { fallbackFiles }
                            .map { Document.DocumentName(it.name) },
                        d = when (tool) {
                            Tool.ConvertGroup.FromPdfGroup.ToImageTool -> FileType.Image2.Jpeg
                            Tool.ConvertGroup.FromPdfGroup.ToWordTool -> FileType.Word.Doc
                            Tool.ConvertGroup.FromPdfGroup.ToExcelTool -> FileType.Spreadsheet.Xls
                            Tool.ConvertGroup.FromPdfGroup.ToPptTool -> FileType.Presentation.Ppt
                            // OCR keeps PDF as the output type.
                            Tool.ConvertGroup.FromPdfGroup.ToPdfWithOcrTool -> FileType.Pdf
                            else -> error("Unsupported tool: $tool")
                        },
                        tool = tool,
                        uuid = inputState.value.value
                    )
                }

                is Tool.OrganizeGroup.MergeTool -> {
                    // Carries the same fallback file list as the other operations, ordered as the
                    // list gives it.
                    DocumentOperation.Merge(
                        uuid = inputState.value.value,
                        names = selectedFiles.value.ifEmpty { fallbackFiles }
                            .map { Document.DocumentName(it.name) }
                    )
                }

                else -> error("Unsupported tool: $tool")
            }
        )
    }
}
