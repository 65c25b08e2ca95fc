package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts

class ForceWarningMapper(
    val signatureParts: AbstractSignatureParts<Any>,
    val typeInfo: AbstractSignatureParts.a
): Function1<Any, Any?> {
    override operator fun invoke(extractNullability: Any): Any? {
        // Each value is checked against the same fixed typeInfo field.
        return signatureParts.forceWarning(extractNullability, typeInfo.a)
    }
}
