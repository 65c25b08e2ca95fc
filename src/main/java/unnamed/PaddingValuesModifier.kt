package unnamed

class PaddingValuesModifier(
        val paddingValues: Paddings
    ) : DimensionProvider {
        override fun getTop(d: DrawScope): Int = d.roundToPx(paddingValues.top())
        /**
         * Left and right depend on the layout direction w. Top and bottom do not.
         */
        override fun getRight(d: DrawScope, w: ListRotaryScrollHandler): Int = d.roundToPx(paddingValues.right(w))
        override fun getBottom(d: DrawScope): Int = d.roundToPx(paddingValues.bottom())
        override fun getLeft(d: DrawScope, w: ListRotaryScrollHandler): Int = d.roundToPx(paddingValues.left(w))

        /**
         * Equality and hash follow paddingValues only, so two wrappers around equal paddings are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaddingValuesModifier) return false
            return other.paddingValues == paddingValues
        }

        override fun hashCode(): Int = paddingValues.hashCode()

        /**
         * Left and right are always formatted for Ltr, whatever the actual layout direction.
         */
        override fun toString(): String =
            "PaddingValues(${DpValue.format(paddingValues.left(ListRotaryScrollHandler.Ltr))}, ${
                DpValue.format(paddingValues.top())
            }, ${DpValue.format(paddingValues.right(ListRotaryScrollHandler.Ltr))}, ${
                DpValue.format(paddingValues.bottom())
            })"
    }
