package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRecomposer extends LambdaBase implements Function2 {
  public final ClickAction state;
  public final AlignmentHolder options;
  public final Brush content;
  public final int changed;

  public ComposableRecomposer(ClickAction state, AlignmentHolder options, Brush content, int changed) {
    super(2);
    this.state = state;
    this.options = options;
    this.content = content;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer c = (Composer) obj;
    ((Number) obj2).intValue();

    int b = ComposeUtils.interleaveBits(this.changed | 1);
    AlignmentHolder options = this.options;
    Brush content = this.content;

    ClickableContent.render(state, options, content, c, b);
    return Unit.INSTANCE;
  }
}
