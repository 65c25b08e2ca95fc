package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stateless supplier backing IndicatorColors.lazyColors; it only returns the default color set.
 */
public final class DefaultColorsGetter extends BaseLambda implements Function0 {
    public static final DefaultColorsGetter INSTANCE = new DefaultColorsGetter(0);

    @Override
    public final Object invoke() {
        return IndicatorColors.defaultColors;
    }

    public DefaultColorsGetter(int i) {
        super(i);
    }
}
