package unnamed

/**
 * Picks one fixed value by kind. Kinds 0 and 1 both yield Unit, 2 a list serializer for document
 * ids, and every other kind, including negatives, the same set of tools; a new set is built on
 * each call.
 */
class ConstantSupplier(val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any {
        when (kind) {
            0 -> return Unit
            1 -> return Unit
            2 -> return ElementListSerializer(DocumentKeys.DocumentId.DocumentIdSerializer)
            else -> return setOf(
                Tool.CreateGroup.FromScanTool,
                Tool.CreateGroup.FromGalleryTool,
                Tool.OrganizeGroup.MergeTool,
                Tool.CompressGroup.BasicCompressTool,
                Tool.CompressGroup.StrongCompressTool,
                Tool.ConvertGroup.ToPdfGroup.FromWordTool,
                Tool.ConvertGroup.FromPdfGroup.ToWordTool,
                Tool.ConvertGroup.FromPdfGroup.ToImageTool,
                Tool.ConvertGroup.ToPdfGroup.FromImageTool,
                Tool.ConvertGroup.FromPdfGroup.ToExcelTool,
                Tool.ConvertGroup.ToPdfGroup.FromExcelTool,
                Tool.ConvertGroup.FromPdfGroup.ToPptTool,
                Tool.ConvertGroup.ToPdfGroup.FromPptTool,
                Tool.OpenGroup.ReadTool,
                Tool.EditGroup.AnnotateTool,
                Tool.EditGroup.SignTool
            )
        }
    }
}
