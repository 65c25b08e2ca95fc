package unnamed

sealed class GridCells {

    class Adaptive : GridCells() {

        override fun equals(other: Any?): Boolean {
            // If the other object is referentially equal to this object, it's equal.
            if (this === other) {
                return true
            }

            // If the class types are different, they can't be equal.
            if (this::class.java != other?.javaClass) {
                return false
            }

            // Every Adaptive instance compares equal, since both arguments are the same constant.
            return ag0.a(0.0f, 0.0f)
        }

        override fun hashCode(): Int {
            // Constant hash keeps all equal Adaptive instances consistent with equals.
            return 0.0f.hashCode()
        }
    }

    class Fixed(val a: Int) : GridCells() {

        override fun equals(other: Any?): Boolean {
            // If the other object is referentially equal to this object, it's equal.
            if (this === other) {
                return true
            }

            // If the class types are different, they can't be equal.
            if (this::class.java != other?.javaClass) {
                return false
            }

            return a == (other as Fixed).a
        }

        override fun hashCode(): Int {
            // Hashing by the column count keeps equal Fixed instances in the same bucket.
            return a
        }
    }
}
