package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.child
import kotlin.reflect.jvm.internal.impl.load.java.lazy.copyWithNewDefaultTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * One function object serving three unrelated lambdas; kind selects the body and target's expected
 * type.
 */
public class MultiFunction1(public val target: Any?, public val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val kotlinTypeRefiner = p1 as KotlinTypeRefiner
                val intersectionTypeConstructor = target as IntersectionTypeConstructor
                return intersectionTypeConstructor.refine(kotlinTypeRefiner).createType()
            }
            1 -> {
                val typeParameter = p1 as JavaTypeParameter
                val lazyJavaTypeParameterResolver = target as LazyJavaTypeParameterResolver
                // A missing entry means the parameter does not belong to this resolver, so the
                // result is null.
                val index2 = lazyJavaTypeParameterResolver.typeParameters[typeParameter] as Int?
                return if (index2 != null) {
                    // The offset turns a local index into the position across all enclosing type
                    // parameters; offset 2 plus local 1 gives 3.
                    val index = lazyJavaTypeParameterResolver.typeParametersIndexOffset + index2
                    LazyJavaTypeParameterDescriptor(lazyJavaTypeParameterResolver.c.child(lazyJavaTypeParameterResolver).copyWithNewDefaultTypeQualifiers(lazyJavaTypeParameterResolver.containingDeclaration.annotations), typeParameter, index, lazyJavaTypeParameterResolver.containingDeclaration)
                } else null
            }
            else -> {
                val fqName = p1 as FqName?
                val notFoundClasses = target as NotFoundClasses
                // A null name throws NullPointerException here.
                return EmptyPackageFragmentDescriptor(notFoundClasses.module, fqName!!)
            }
        }
    }
}
