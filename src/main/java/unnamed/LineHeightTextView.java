package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalnezo.app.android.R;

/**
 * A text view that applies the line height defined by its text appearance.
 */
public final class LineHeightTextView extends AppCompatTextView {

  public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setTextAppearance(@NonNull Context context, int id) {
    super.setTextAppearance(context, id);

    // Line height from the appearance is applied only while the theme flag is on; it defaults to
    // on when the flag is not set.
    if (ThemeUtils.getBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
      TypedArray lineHeightAttributes =
              context.getTheme().obtainStyledAttributes(id, LineHeightStyleable.LINE_HEIGHT_ATTRS);
      // Indices 1 and 2 are tried in order; the first one that yields a dimension wins.
      int lineHeight = resolveFirstDimension(getContext(), lineHeightAttributes, 1, 2);
      lineHeightAttributes.recycle();

      // -1 means neither attribute resolved, so the current line height is kept.
      if (lineHeight >= 0) {
        setLineHeight(lineHeight);
      }
    }
  }

  /**
   * Resolves the first dimension value that is set from the given attributes, following theme
   * attribute references.
   *
   * <p>The first attribute that is set overrides subsequent attributes.
   *
   * @return the dimension in pixels, or -1 if none is set
   */
  public static int resolveFirstDimension(
      @NonNull Context context, @NonNull TypedArray overrideAttributes, @NonNull int... attributes) {
    int dimension = -1;
    // The loop stops once a non-negative dimension is found; later attributes are then ignored.
    for (int i = 0; i < attributes.length && dimension < 0; i++) {
      int attribute = attributes[i];
      TypedValue value = new TypedValue();
      // Theme attribute references are resolved against the current theme before the dimension is
      // read.
      if (overrideAttributes.getValue(attribute, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
        TypedArray styled = context.getTheme().obtainStyledAttributes(new int[] {value.data});
        dimension = styled.getDimensionPixelSize(0, -1);
        styled.recycle();
      } else {
        dimension = overrideAttributes.getDimensionPixelSize(attribute, -1);
      }
    }

    return dimension;
  }
}
