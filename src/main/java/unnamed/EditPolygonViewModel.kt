package unnamed

import android.graphics.PointF
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal fun EditPolygonViewModel.detectOnPage() {
    viewModelScope.launch {
        // Null results are ignored and any error ends collection silently, so the previous polygon
        // and bitmap stay shown.
        useCase.detect(page)
                .flowOn(dispatcherProvider.default())
                .onEach { result ->
                    if (result != null) {
                        // The page's own polygon wins only on the first result after
                        // keepPagePolygon is set; the flag is cleared right after, so later
                        // detections replace it.
                        val polygon = if (page.polygon.isNotEmpty() && keepPagePolygon) {
                            page.polygon
                        } else {
                            result.polygon
                        }
                        keepPagePolygon = false
                        this@detectOnPage.polygon.value = polygon
                        // Whether the polygon covers the whole page
                        isFullPagePolygon.value = polygon == listOf(
                                PointF(0.0f, 0.0f),
                                PointF(0.0f, 1.0f),
                                PointF(1.0f, 1.0f),
                                PointF(1.0f, 0.0f)
                        )
                        bitmap.value = result.bitmap
                        // Lines are replaced only when the result has them; otherwise earlier
                        // values remain.
                        result.horizontalLines?.let { horizontalLines.value = it }
                        result.verticalLines?.let { verticalLines.value = it }
                    }
                }
                .catch { }
                .launchIn(this)
    }
}
