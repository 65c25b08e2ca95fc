package unnamed

import java.lang.reflect.Type

/**
 * Reusable transform for joinTo that names each type with typeToString.
 */
internal object TypeNameMapper : (Type) -> CharSequence {
    override fun invoke(type: Type): String = typeToString(type)
}
