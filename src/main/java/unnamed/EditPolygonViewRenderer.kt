package unnamed

import android.animation.ObjectAnimator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EditPolygonViewRenderer<ScreenT : RenderingScreen>(
    val holder: ScreenBinding,
    val renderedState: ValueHolder,
    val adapter: ImageFiltersAdapter,
    val animationState: FlagHolder
) : ViewRenderer2 {
    override fun render(rendering: RenderingScreen, viewEnvironment: RenderEnvironment) {
        val screen = rendering as EditPolygonScreen
        val binding = holder as EditPolygonScreenBinding
        screen.imageMetadata?.let { metaData ->
            val currentBitmap = renderedState.value as ImageMetadata?
            if (currentBitmap?.filterType != metaData.filterType || currentBitmap?.uri != metaData.uri) {
                ImageLoader.load(
                    binding.editPolygonView.context,
                    ImageMetadata.copyOf(
                        metaData,
                        Rotation.ANGLE_0,
                        null,
                        ImageMetadata.defaultPolygon,
                        5
                    ),
                    ImageLoadedHandler(1, binding, screen)
                )
                // Remember what was loaded, so later renders with the same image and filter skip
                // the reload.
                renderedState.value = metaData
            }

            // The RecyclerView is set up only once. A null adapter marks the first render.
            binding.rvFilters.takeIf { it.adapter == null }?.also {
                it.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                it.adapter = adapter
                it.itemAnimator = null
            }

            // The list below is built from FilterType.values(), so an enum ordinal is also the
            // adapter position.
            val filterPos = metaData.filterType.ordinal
            val prevPos = adapter.selectedPosition
            if (prevPos != filterPos) {
                adapter.selectedPosition = filterPos
                // Both the new and the previous row get a payload, so each one redraws its
                // selection state.
                adapter.notifyItemChanged(filterPos, ImageFiltersAdapter.ItemChangedEvent(true))
                adapter.notifyItemChanged(prevPos, ImageFiltersAdapter.ItemChangedEvent(false))
            }
            adapter.listDiffer.submit(
                FilterType.values().map { rotation ->
                    ImageMetadata(metaData.uri, rotation, 10)
                }, null
            )
            // Listeners are set again on every render, so they hold the latest screen.
            adapter.onFilterSelected = FilterSelectedHandler(screen, 2)
            binding.editPolygonView.setEditPolygonDragStateListener(PolygonDragStateListener(binding, screen))

            if (screen.ocrEnabled) {
                val extractLayout = binding.extractLayout
                val extractRoot = extractLayout.root
                val tvSlideToExtract = extractLayout.tvExtract
                val ivSlideToExtract = extractLayout.ivExtract
                val tvExtractingText = extractLayout.tvExtracting
                val ivExtractingText = extractLayout.ivExtracting
                val progressBar = extractLayout.progressBar
                val extractingText = screen.extractingText
                tvSlideToExtract.isInvisible = extractingText
                ivSlideToExtract.isInvisible = extractingText
                tvExtractingText.isInvisible = !extractingText
                ivExtractingText.isInvisible = !extractingText
                progressBar.isVisible = extractingText
                if (!extractingText) {
                    progressBar.animation?.cancel()

                } else if (!animationState.value) {
                    // This runs only when extracting starts. animationState holds the previous
                    // flag, so repeated renders don't restart it. Progress goes from 0 to 95 over
                    // 10 s, never to 100.
                    progressBar.progress = 0
                    ObjectAnimator.ofInt(
                        progressBar,
                        "progress",
                        95
                    ).setDuration(10000).start()
                }
                // Keep the current flag for the transition check on the next render.
                animationState.value = extractingText
                tvSlideToExtract.isInvisible = extractingText
                ivSlideToExtract.isInvisible = extractingText
                tvExtractingText.isInvisible = !extractingText
                ivExtractingText.isInvisible = !extractingText
                ClickBindings.bindClick(extractRoot, screen.onExtractTextClick)
            }
            val rotateButton = binding.btnRotate
            rotateButton.setOnClickListener(SafeClickListener(rotateButton, RotateClickHandler(2, binding, screen)))
            ClickBindings.bindClick(binding.btnFinish, screen.onUseClick)
            ClickBindings.bindClick(binding.btnRetake, screen.onRetakeClick)
            ActionBindings.bind(binding.root, screen.onExtractTextClick)
        }
    }
}
