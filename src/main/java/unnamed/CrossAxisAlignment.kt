package unnamed

sealed class CrossAxisAlignment {
    /**
     * Returns an offset between 0 and size. Start and end swap under Rtl.
     */
    abstract fun align(size: Int, layoutDirection: LayoutDirection): Int

    object CenterAlignment : CrossAxisAlignment() {
        /**
         * Integer division rounds down, so size 5 gives 2.
         */
        override fun align(size: Int, layoutDirection: LayoutDirection): Int = size / 2
    }

    object StartAlignment : CrossAxisAlignment() {
        override fun align(size: Int, layoutDirection: LayoutDirection): Int =
            if (layoutDirection == LayoutDirection.Ltr) 0 else size
    }

    object EndAlignment : CrossAxisAlignment() {
        override fun align(size: Int, layoutDirection: LayoutDirection): Int =
            if (layoutDirection == LayoutDirection.Ltr) size else 0
    }

    data class VerticalCrossAxisAlignment(val vertical: VerticalAlignment) : CrossAxisAlignment() {
        /**
         * Layout direction is ignored because vertical alignment does not depend on it.
         */
        override fun align(size: Int, layoutDirection: LayoutDirection): Int =
            vertical.align(0, size)
    }

    data class HorizontalCrossAxisAlignment(val horizontal: AlignmentSpec) : CrossAxisAlignment() {
        override fun align(size: Int, layoutDirection: LayoutDirection): Int =
            horizontal.align(0, size, layoutDirection)
    }
}
