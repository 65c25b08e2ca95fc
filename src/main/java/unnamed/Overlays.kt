package unnamed

import com.slack.circuit.runtime.screen.Screen

/**
 * Shows [screen] over the current content and returns once the user dismissed it. The overlays' UIs (the
 * document list and rename sheets) are the home part's and not in this build yet: it returns at once.
 */
suspend fun showOverlay(screen: Screen) {
}
