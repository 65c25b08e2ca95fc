package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

/** Kind 0 yields the built-in Int type, kind 1 the supertypes of a type constructor. */
class TypeSupertypes : (Any) -> Any {

    val kind: Int

    constructor() {
        this.kind = 0
    }

    constructor(constructor: AbstractTypeConstructor) {
        this.kind = 1
    }

    /**
     * p1 must match the kind: KotlinBuiltIns for kind 0, a TypeConstructor otherwise.
     */
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val builtins = p1 as KotlinBuiltIns
                return builtins.intType
            }
            else -> {
                val supertype = p1 as TypeConstructor
                val constructor = supertype as? AbstractTypeConstructor
                // An AbstractTypeConstructor returns the list from b joined with d(false); any
                // other constructor returns its supertypes as is.
                return if (constructor != null) {
                    val lazySupertypes = constructor.b
                    (lazySupertypes.invoke() as AbstractTypeConstructor.b).a +
                            constructor.d(false)
                } else {
                    supertype.supertypes
                }
            }
        }
    }

    companion object {
        /**
         * INSTANCE is the shared kind-0 variant.
         */
        @JvmField
        val INSTANCE = TypeSupertypes()
    }
}
