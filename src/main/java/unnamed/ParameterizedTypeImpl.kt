package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * [ParameterizedType] built from a raw class, an optional owner type and the type arguments.
 */
internal class ParameterizedTypeImpl : ParameterizedType {
    private val ownerType: Type?
    private val rawType: Class<*>
    private val actualTypeArguments: Array<Type>

    constructor(rawType: Class<*>, ownerType: Type?, typeArguments: ArrayList<Type>) {
        this.ownerType = ownerType
        this.rawType = rawType
        // The list is copied into a new array, so later changes to the passed list do not alter
        // this type.
        this.actualTypeArguments = typeArguments.toTypedArray()
    }

    override fun getActualTypeArguments(): Array<Type> {
        return actualTypeArguments
    }

    override fun getRawType(): Type {
        return rawType
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    /**
     * Any ParameterizedType can be equal to this one, not just this class, if raw type, owner and
     * each argument match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ParameterizedType) {
            val that = other
            return (rawType == that.rawType) &&
                (ownerType == that.ownerType) &&
                actualTypeArguments.contentEquals(that.actualTypeArguments)
        }
        return false
    }

    override fun hashCode(): Int {
        // A null owner contributes 0 to the XOR.
        return rawType.hashCode() xor (ownerType?.hashCode() ?: 0) xor actualTypeArguments.contentHashCode()
    }

    override fun getTypeName(): String {
        val result = StringBuilder()
        if (ownerType != null) {
            result.append(typeToString(ownerType))
            // With an owner the name is the owner's name, a dollar sign, then the raw class's
            // simple name.
            result.append("\$")
            result.append(rawType.simpleName)
        } else {
            result.append(typeToString(rawType))
        }
        // With no arguments the name has no angle brackets; otherwise they are joined as <A, B>.
        if (actualTypeArguments.size > 0) {
            actualTypeArguments.joinTo(result, ", ", "<", ">", transform = TypeNameMapper)
        }
        return result.toString()
    }

    override fun toString(): String {
        return typeName
    }
}
