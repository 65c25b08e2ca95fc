package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Collects the [Interaction]s of this source into [interactions], keeping only the ones
 * that are currently active.
 */
public suspend fun InteractionSource.collectInteractions(
    interactions: SnapshotStateList<Interaction>
) {
    // Each end event removes its matching start interaction by reference, so the list keeps only
    // interactions still in progress. Cancel removes its press just like Release. An end whose
    // start was never collected removes nothing. Other interaction types are ignored.
    this.interactions.collect { interaction ->
        when (interaction) {
             is HoverInteraction.Enter -> interactions.add(interaction)
             is HoverInteraction.Exit -> interactions.remove(interaction.enter)
             is FocusInteraction.Focus -> interactions.add(interaction)
             is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
             is PressInteraction.Press -> interactions.add(interaction)
             is PressInteraction.Release -> interactions.remove(interaction.press)
             is PressInteraction.Cancel -> interactions.remove(interaction.press)
        }
    }
}
