package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("free_tasks")
data class LimitationStrategyAppConfiguration(
    @SerialName("max_free_tasks")
    val maxFreeTools: Int = 1,
    @Transient
    val limitedTools: List<ToolCatalog.Tool> = listOf(
        ToolCatalog.Create.FromScan,
        ToolCatalog.Create.FromGallery
    ) + ToolCatalog.Organize.tools + ToolCatalog.Compress.tools + ToolCatalog.Convert.tools + ToolCatalog.Edit.tools,
    @Transient
    val proTools: List<ToolCatalog.Tool> = listOf(
        ToolCatalog.Compress.Strong,
        ToolCatalog.Convert.FromPdf.ToPdfWithOCR
    )
)
