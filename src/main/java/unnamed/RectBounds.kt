package unnamed

import android.graphics.Rect

/**
 * [RectBounds] carries a set of bounds; its companion is the environment key whose default is [EMPTY].
 */
public class RectBounds(bounds: StateValue<Rect>) {
    public companion object PROVIDER : EnvironmentKey<RectBounds>(RectBounds::class) {
        override fun getDefaultValue(): RectBounds = EMPTY

        /**
         * Shared default: an empty Rect wrapped as a state value, returned whenever no RectBounds
         * is provided.
         */
        public val EMPTY: RectBounds = RectBounds(Rect().wrapNullable())
    }
}
