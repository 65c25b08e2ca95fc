package unnamed

import kotlin.jvm.internal.Lambda

class ModeFunction(arity: Int, val mode: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Always mode 3, the else branch. The source argument is not stored.
     */
    constructor(source: PredicateSource) : this(1, 3)

    override fun invoke(p1: Any?): Any? {
        when (this.mode) {
            // Only a cast: a non-null argument of another type throws ClassCastException, and null
            // passes through.
            0 -> return p1 as TypedKeyHolder?
            1 -> return !(p1 as OwnerScope).isValidOwnerScope
            2 -> {
                val it = p1 as TextFieldCursorController
                if (it.isLtrAtCursor()) {
                    it.moveToNextWordEnd()
                } else {
                    it.moveToPreviousWordEnd()
                }
                return Unit
            }
            else -> {
                // The cast rejects other argument types, but a matching argument always yields
                // true.
                p1 as PredicateTarget
                return true
            }
        }
    }

    companion object {
        val FIRST = ModeFunction(1, 0)
        val SECOND = ModeFunction(1, 1)
        val THIRD = ModeFunction(1, 2)
    }
}
