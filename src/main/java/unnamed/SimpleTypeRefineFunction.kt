package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * A function that, for a given KotlinTypeRefiner, creates a SimpleType from the
 * type constructor and the list of type projections.
 *
 * If the factory returns a ready type for the refiner, that type is used; otherwise
 * the SimpleType is built from the refined type constructor.
 *
 * @param attributes The type attributes to be used for the SimpleType.
 * @param typeConstructor The type constructor to be used for creating the SimpleType.
 * @param arguments The list of type projections to be used for creating the SimpleType.
 * @param nullable Specifies whether the resulting SimpleType should be nullable.
 */
class SimpleTypeRefineFunction(
    val attributes: TypeAttributes,
    val typeConstructor: TypeConstructor,
    val arguments: List<TypeProjection>,
    val nullable: Boolean
) : Function1<KotlinTypeRefiner, SimpleType?> {

    override fun invoke(refiner: KotlinTypeRefiner): SimpleType? {
        val typeConstructor = typeConstructor
        val arguments = arguments

        // The refiner is passed along with the constructor and arguments.
        val substitution = KotlinTypeFactory.a(typeConstructor, refiner, arguments)
            ?: return null // Результата для этого уточнения нет

        substitution.a?.let { return it } // Возврат готового типа

        // When a is null, b is required. A null b throws NullPointerException.
        val refinedTypeConstructor = substitution.b!!

        // The original arguments are reused with the refined constructor. Attributes and
        // nullability come from this instance unchanged.
        return KotlinTypeFactory.simpleType(attributes, refinedTypeConstructor, arguments, nullable, refiner)
    }
}
