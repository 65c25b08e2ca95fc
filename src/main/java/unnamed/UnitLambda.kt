package unnamed

import kotlin.Unit

/**
 * A lambda function that immediately returns [Unit].
 */
val UNIT_LAMBDA: Any.() -> Unit = { }
