package unnamed;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

/** The ViewOutlineProvider used by {@link Chip} to set the shadow layer of the chip */
public final class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public final void getOutline(View view, @NonNull Outline outline) {
    // The outline follows the chip's background drawable so the shadow matches its shape.
    ChipDrawable chipBackgroundDrawable = chip.a_6;
    if (chipBackgroundDrawable != null) {
      chipBackgroundDrawable.getOutline(outline);
    } else {
      // With no drawable, a zero-alpha outline keeps the view from casting a shadow.
      outline.setAlpha(0.0f);
    }
  }
}
