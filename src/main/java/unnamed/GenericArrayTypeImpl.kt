package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

public class GenericArrayTypeImpl(elementType: Type) : GenericArrayType, Type {
    public final val componentType: Type

    init {
        this.componentType = elementType
    }

    /**
     * Any GenericArrayType with an equal component type counts as equal, not just this class.
     */
    public override fun equals(other: Any?): Boolean {
        return other is GenericArrayType && this.componentType == (other as GenericArrayType)
            .getGenericComponentType()
    }

    public override fun getGenericComponentType(): Type {
        return this.componentType
    }

    public override fun getTypeName(): String {
        return TypeFormatter.typeToString(this.componentType) + "[]"
    }

    /**
     * Uses only the component type, matching equals.
     */
    public override fun hashCode(): Int {
        return this.componentType.hashCode()
    }

    public override fun toString(): String {
        return this.typeName
    }
}
