package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield

/**
 * Exposes the initial value until one of the fonts loads.
 */
class FontLoader(
    val fonts: List<ExtendedFontSpec>,
    initial: Any,
    val fetcher: TypefaceRequest,
    val source: TypefaceLoader,
    val onLoaded: (FontLoadResult.Loaded) -> Unit,
    val dispatcher: ResourcesFontLoader
) : State<Any> {

    val state = mutableStateOf(initial)
    /**
     * Cleared in finally once loading ends by success, failure or cancellation.
     */
    var loaded = true

    override val value: Any
        get() = state.value

    suspend fun loadAll() {
        try {
            for (index in 0 until fonts.size) {
                val font = fonts[index]
                // Only fonts whose loading stage is 2 are loaded here
                if (font.awaitStage != 2) continue
                val result = source.loadFont(font, dispatcher) { loadFont(font) }
                if (result != null) {
                    // The first font that loads wins, and the remaining fonts are skipped.
                    state.value = createTypeface(fetcher.synthesis, result, font, fetcher.weight, fetcher.style)
                    return
                }
                // Nothing loaded for this font; let other coroutines run before trying the next one
                yield()
            }
        } finally {
            // finally also runs on cancellation. The result is then still reported but marked not
            // cacheable.
            val cacheable = coroutineContext.isActive
            loaded = false
            onLoaded(FontLoadResult.Loaded(state.value, cacheable))
        }
    }

    suspend fun loadFont(font: ExtendedFontSpec): Any? = try {
        // Each font gets 15000 ms, so 15 seconds.
        withTimeout(15000L) {
            dispatcher.loadAsync(font)
        }
    } catch (cause: CancellationException) {
        // A timeout while still active yields no font; a real cancellation is passed on
        if (coroutineContext.isActive) null else throw cause
    } catch (cause: Exception) {
        // Other failures go to the context's handler if there is one, and are not thrown. The font
        // then counts as not loaded.
        coroutineContext[CoroutineExceptionHandler]?.handleException(
                coroutineContext,
                IllegalStateException("Unable to load font $font", cause)
        )
        null
    }
}
