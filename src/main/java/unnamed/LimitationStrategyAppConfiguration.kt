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
    val limitedTools: List<Tool> = listOf(
        CreateGroup.FromScanTool,
        CreateGroup.FromGalleryTool
    ) + OrganizeGroup.tools() + CompressGroup.tools() + ConvertGroup.tools() + EditGroup.tools(),
    @Transient
    val proTools: List<Tool> = listOf(
        CompressGroup.StrongCompressTool,
        ConvertGroup.FromPdfGroup.ToPdfWithOcrTool
    )
)
