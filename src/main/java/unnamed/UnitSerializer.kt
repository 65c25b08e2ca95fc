package unnamed

import kotlinx.serialization.KSerializer

/**
 * [KSerializer] for [Unit] that delegates to an object serializer.
 */
object UnitSerializer : KSerializer<Unit> by Ej1(Unit, "kotlin.Unit")
