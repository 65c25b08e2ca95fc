package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose lambda that renders a text field with all its captured settings.
 */
public final class TextFieldContent implements Function2 {
  public final CharSequence text;
  public final Function2 content;
  public final AttachmentAlignment.Attached inputState;
  public final Brush leadingSlot;
  public final Brush trailingSlot;
  public final Brush placeholder;
  public final Brush label;
  public final Brush supportingText;
  public final boolean singleLine;
  public final boolean enabled;
  public final boolean readOnly;
  public final KeyboardOptions keyboardOptions;
  public final RoundedCornerShape interactionSource;
  public final TextStyle textStyle;
  public final Brush decorationBox;
  public final int minLines;
  public final int maxLines;

  public TextFieldContent(CharSequence text, Function2 content, AttachmentAlignment.Attached inputState, Brush leadingSlot, Brush trailingSlot, Brush placeholder, Brush label, Brush supportingText, boolean singleLine, boolean enabled, boolean readOnly, KeyboardOptions keyboardOptions, RoundedCornerShape interactionSource, TextStyle textStyle, Brush decorationBox, int minLines, int maxLines) {
    this.text = text;
    this.content = content;
    this.inputState = inputState;
    this.leadingSlot = leadingSlot;
    this.trailingSlot = trailingSlot;
    this.placeholder = placeholder;
    this.label = label;
    this.supportingText = supportingText;
    this.singleLine = singleLine;
    this.enabled = enabled;
    this.readOnly = readOnly;
    this.keyboardOptions = keyboardOptions;
    this.interactionSource = interactionSource;
    this.textStyle = textStyle;
    this.decorationBox = decorationBox;
    this.minLines = minLines;
    this.maxLines = maxLines;
  }

  @Override
  public final Object invoke(Object v, Object v1) {
    var composer = (Composer2) v;
    ((Integer) v1).getClass();
    // Bit 1 is forced on in the first changed mask, so the build call treats its arguments as
    // changed; minLines and maxLines are interleaved into the two masks as given.
    int changed = ComposeUtils.interleaveBits(this.minLines | 1);
    int changedExtra = ComposeUtils.interleaveBits(this.maxLines);
    ContentBuilder.build(this.text, this.content, this.inputState, this.leadingSlot, this.trailingSlot, this.placeholder, this.label, this.supportingText, this.singleLine, this.enabled, this.readOnly, this.keyboardOptions, this.interactionSource, this.textStyle, this.decorationBox, composer, changed, changedExtra);
    return Unit.INSTANCE;
  }
}
