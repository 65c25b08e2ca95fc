package unnamed

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import java.util.UUID

/**
 * Static local; content without a provider gets this tag.
 */
val defaultTestTag = staticCompositionLocalOf { "DEFAULT_TEST_TAG" }

/**
 * Hosts content in a separate PopupContent. The layout placed here measures 0x0 and only reports
 * parent coordinates and direction.
 */
@Composable
fun ModalSheetContent(
    positionProvider: PopupPositioner,
    onDismissRequest: (() -> Unit)? = null,
    popupProperties: SheetProperties,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current

    val density = LocalDensity.current

    val testTagFromOverlayViews = defaultTestTag.current
    val layoutDirection = LocalLayoutDirection.current
    val compositionContext = rememberCompositionContext()

    // The lambda is set once inside remember, so it reads this state to run the latest content.
    val currentContent by rememberUpdatedState(content)

    // Saveable, so the id survives activity recreation.
    val popupId = rememberSaveable { UUID.randomUUID() }

    // Created once. Later changes to callbacks, properties and tag reach it through
    // updateParameters.
    val popupContent = remember {
        PopupContent(
            onDismissRequest,
            popupProperties,
            testTagFromOverlayViews,
            view,
            density,
            positionProvider,
            popupId
        ).apply {
            setContent(compositionContext) {
                currentContent()
            }
        }
    }

    // Show before pushing parameters, and dispose the popup's composition and dismiss its window
    // when this leaves composition.
    DisposableEffect(popupContent) {
        popupContent.show()
        popupContent.updateParameters(onDismissRequest, popupProperties, testTagFromOverlayViews, layoutDirection)
        onDispose {
            popupContent.disposeComposition()
            popupContent.dismiss()
        }
    }
    // Runs after every successful recomposition to keep parameters current.
    SideEffect {
        popupContent.updateParameters(onDismissRequest, popupProperties, testTagFromOverlayViews, layoutDirection)
    }
    // Keyed on the provider so a new provider is stored and applied at once.
    DisposableEffect(positionProvider) {
        popupContent.positionProvider = positionProvider
        popupContent.updatePosition()
        onDispose {}
    }
    LaunchedEffect(popupContent) {
        popupContent.updatePosition()
    }

    // Recreated when direction changes so the popup sees the parent's current direction.
    val measurePolicy = remember(popupContent, layoutDirection) {
        MeasurePolicy { _, _ ->
            popupContent.parentLayoutDirection = layoutDirection
            layout(0, 0) {}
        }
    }
    Layout(
        modifier = Modifier.onGloballyPositioned { popupContent.updateParentLayoutCoordinates(it) },
        measurePolicy = measurePolicy
    )
}

/**
 * False when the root's params are not WindowManager.LayoutParams.
 */
internal fun View.isFlagSecureEnabled(): Boolean {
    val params = rootView.layoutParams as? WindowManager.LayoutParams
    return params != null && (params.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
}
