package unnamed

import androidx.compose.runtime.Composable

public class ScreenPresenter3(
  private val navigator:vg1,
  private val screen:ImportFlow,
  ) : Jy1<ImportState> {
  @Composable public override fun a(): ImportState {
    // Only the files step when a config is present without the card file type
    val importConfig = screen.importConfig
    // A null config or one including card files yields every step.
    val steps = if (importConfig != null && !importConfig.fileTypes.contains(FileType.CardFile)) {
      Oo0.b(ImportStep.Files)
    } else {
      Oo0.f(ImportStep.entries)
    }

    return ImportState(
      steps = steps,
      eventSink = { event -> },
    )
  }

  public fun interface ScreenPresenterFactory {
    public fun create(navigator:vg1, screen:ImportFlow):ScreenPresenter3
  }
}
