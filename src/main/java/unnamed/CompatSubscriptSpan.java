package unnamed;

import android.text.style.SubscriptSpan;

/**
 * This type adds no behaviour to SubscriptSpan.
 */
public class CompatSubscriptSpan extends SubscriptSpan {
}
