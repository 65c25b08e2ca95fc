package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

val typeRenderer = { descriptor: ValueParameterDescriptor ->
    TypeName.renderType(descriptor.type)
}

/**
 * Marks a raw string by prefixing it, so "abc" becomes "(raw) abc".
 */
val rawStringRenderer: (String) -> String = { "(raw) $it" }
