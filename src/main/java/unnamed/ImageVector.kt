package unnamed

class ImageVector(
    val name: String,
    val defaultWidth: Float,
    val defaultHeight: Float,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val root: MeasuredItemInfo,
    val tintColor: Long,
    val tintBlendMode: Int,
    val autoMirror: Boolean
) {
    /**
     * Not part of equals or hashCode, so two equal vectors still have different ids.
     */
    val uniqueId: Int = nextId()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ImageVector) {
            return false
        }

        if (name != other.name) return false
        if (!ColorUtils.areEqual(defaultWidth, other.defaultWidth)) return false
        if (!ColorUtils.areEqual(defaultHeight, other.defaultHeight)) return false
        if (viewportWidth != other.viewportWidth) return false
        if (viewportHeight != other.viewportHeight) return false
        if (root != other.root) return false
        if (!ColorValue.areEqual(tintColor, other.tintColor)) return false
        if (tintBlendMode != other.tintBlendMode) return false
        if (autoMirror != other.autoMirror) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, using multiplier 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + defaultWidth.hashCode()
        result = 31 * result + defaultHeight.hashCode()
        result = 31 * result + viewportWidth.hashCode()
        result = 31 * result + viewportHeight.hashCode()
        result = 31 * result + root.hashCode()
        result = 31 * result + tintColor.hashCode()
        result = 31 * result + tintBlendMode
        result = 31 * result + autoMirror.hashCode()
        return result
    }

    /**
     * Builder used to create an [ImageVector]. A builder can be used only once.
     */
    class ImageVectorBuilder constructor(
        name: String = "",
        defaultWidth: Float,
        defaultHeight: Float,
        viewportWidth: Float,
        viewportHeight: Float,
        tintColor: Long = ColorValue.unspecified,
        tintBlendMode: Int = 5,
        autoMirror: Boolean = false
    ) {

        val name = name

        val defaultWidth = defaultWidth

        val defaultHeight = defaultHeight

        val viewportWidth = viewportWidth

        val viewportHeight = viewportHeight

        val tintColor = tintColor

        val tintBlendMode = tintBlendMode

        val autoMirror = autoMirror

        /**
         * The bottom entry is always rootGroup. Paths are added to the top entry, the innermost
         * open group.
         */
        val groupStack = arrayListOf<GroupBuilder2>()

        val rootGroup = GroupBuilder2()

        var isConsumed = false

        init {
            groupStack.add(rootGroup)
        }

        /**
         * Generate the ImageVector.
         * Once [build] has been called, calling build again is not allowed.
         */
        fun build(): ImageVector {
            ensureNotConsumed()
            // Folds any groups still open into their parents. The loop stops at one entry, so
            // rootGroup itself is never popped. For example, with a stack of root, A and B, B goes
            // into A and then A goes into root.
            while (groupStack.size > 1) {
                collapseGroup()
            }

            val rootNode = with(rootGroup) {
                MeasuredItemInfo(
                    name,
                    rotation,
                    pivotX,
                    pivotY,
                    scaleX,
                    scaleY,
                    translationX,
                    translationY,
                    clipPathData,
                    children
                )
            }

            val vectorImage = ImageVector(
                name = name,
                defaultWidth = defaultWidth,
                defaultHeight = defaultHeight,
                viewportWidth = viewportWidth,
                viewportHeight = viewportHeight,
                root = rootNode,
                tintColor = tintColor,
                tintBlendMode = tintBlendMode,
                autoMirror = autoMirror
            )
            // Set only after the vector is built, so a throw above leaves the builder usable. Any
            // later build or addPath call fails.
            isConsumed = true

            return vectorImage
        }

        /** Pops the innermost group and adds it as a child of its parent. */
        private fun collapseGroup() {
            ensureNotConsumed()
            // The popped group's children list is passed into the node as is. A copy is not made
            // here.
            val popped = groupStack.removeAt(groupStack.size - 1)
            // After the pop, the new top entry is the popped group's parent.
            groupStack[groupStack.lastIndex].children.add(
                MeasuredItemInfo(
                    popped.name,
                    popped.rotation,
                    popped.pivotX,
                    popped.pivotY,
                    popped.scaleX,
                    popped.scaleY,
                    popped.translationX,
                    popped.translationY,
                    popped.clipPathData,
                    popped.children
                )
            )
        }

        private fun ensureNotConsumed() {
            if (isConsumed) {
                // Fails on every call made after a successful build.
                StateErrors.throwIllegalState(
                    "ImageVector.Builder is single use, create a new instance " +
                            "to create a new ImageVector"
                )
            }
        }

        class GroupBuilder2(
            name: String = "",
            rotate: Float = 0.0f,
            pivotX: Float = 0.0f,
            pivotY: Float = 0.0f,
            scaleX: Float = 1.0f,
            scaleY: Float = 1.0f,
            translationX: Float = 0.0f,
            translationY: Float = 0.0f,
            clipPathData: List<PathCommand> = VectorPaths.empty
        ) {
            val name = name

            val rotation = rotate

            val pivotX = pivotX

            val pivotY = pivotY

            val scaleX = scaleX

            val scaleY = scaleY

            val translationX = translationX

            val translationY = translationY

            val clipPathData = clipPathData

            /**
             * Holds both path segments and collapsed groups, so the element type is Any.
             */
            val children = arrayListOf<Any>()
        }

        companion object {
            /**
             * Adds a filled path with fixed alpha and stroke settings to the current group.
             */
            @JvmStatic
            fun addPath(builder: ImageVectorBuilder, pathData: ArrayList<PathCommand>, fill: ColorKt?) {
                builder.ensureNotConsumed()
                // Paths always go into the innermost open group.
                val currentGroup = builder.groupStack[builder.groupStack.lastIndex]

                // Only pathData and fill vary per call. The name is empty and the remaining values
                // are fixed.
                currentGroup.children.add(
                    PathSegment(
                        "",
                        pathData,
                        0,
                        fill,
                        1.0f,
                        null,
                        1.0f,
                        1.0f,
                        0,
                        2,
                        1.0f,
                        0.0f,
                        1.0f,
                        0.0f
                    )
                )
            }
        }
    }

    class Lock

    companion object {
        @JvmField
        var idCounter = 0

        @JvmField
        val lock = Lock()

        /** This function is used to generate an auto incremented ID for an image vector.  */
        private fun nextId(): Int {
            // Locked so that vectors created at the same time on different threads get distinct
            // ids. Ids start at 0 and rise by one per vector.
            synchronized(lock) { return idCounter++ }
        }
    }
}
