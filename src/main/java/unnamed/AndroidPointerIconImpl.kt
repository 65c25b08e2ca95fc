package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIcon : PointerIcon {
    /**
     * Only the exact class is compared, so any two AndroidPointerIcon instances are equal, while
     * subclasses never are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (AndroidPointerIcon::class.java != other?.javaClass) {
            return false
        }
        other as AndroidPointerIcon
        return true
    }

    override fun hashCode(): Int {
        return AndroidPointerIcon::class.java.hashCode()
    }

    override fun toString(): String {
        return "AndroidPointerIcon(pointerIcon=null)"
    }
}
