package unnamed;

import android.content.Context;

/**
 * Supplies a new NamedContextStore for the held context and value on every get call.
 */
public final class ContextStringProvider implements ValueProvider {
  public final Context context;
  public final String value;

  public ContextStringProvider(Context paramContext, String paramString) {
    this.context = paramContext;
    this.value = paramString;
  }

  @Override
  public final Object get() {
    return new NamedContextStore(this.context, this.value);
  }
}
