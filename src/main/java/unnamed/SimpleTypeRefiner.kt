package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class SimpleTypeRefiner(
    private val attributes: TypeAttributes,
    private val typeConstructor: TypeConstructor,
    private val arguments: List<TypeProjection>,
    private val nullable: Boolean,
    private val memberScope: MemberScope
) : Function1<KotlinTypeRefiner, SimpleType?> {

    /**
     * Returns null when the constructor cannot be refined. An expanded type from the factory is
     * returned unchanged. Otherwise a type is rebuilt with the stored attributes, arguments,
     * nullability and member scope.
     */
    override fun invoke(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType? {
        val refined = KotlinTypeFactory.a(
            typeConstructor,
            kotlinTypeRefiner,
            arguments
        ) ?: return null
        val expandedType = refined.a
        expandedType?.let {
            return it
        }
        // When no expanded type exists, `b` is asserted non-null and throws if it is missing.
        val refinedConstructor = refined.b!!
        return KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(
            this.attributes,
            refinedConstructor,
            this.arguments,
            this.nullable,
            this.memberScope
        )
    }
}
