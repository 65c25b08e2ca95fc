package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmNameResolver
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor
import kotlin.reflect.jvm.internal.impl.resolve.constants.PrimitiveTypeUtilKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.replace

/**
 * kind selects which computation runs, and owner must match the type cast in that branch. Any kind
 * above 3 runs invoke4.
 */
class DeferredProvider2(val owner: Any, val kind: Int) : Function0<kotlin.Any?> {

    override fun invoke(): kotlin.Any? {
        return when (kind) {
            0 -> invoke0()
            1 -> invoke1()
            2 -> invoke2()
            3 -> invoke3()
            else -> invoke4()
        }
    }

    private fun invoke0(): kotlin.Any? {
        owner as DeserializedClassDescriptor.a

        // Requests descriptors of every kind and name, with no filtering.
        return owner.b(DescriptorKindFilter.ALL, MemberScope.ALL_NAME_FILTER, NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS)
    }

    private fun invoke1(): List<KotlinType> {
        owner as IntegerLiteralTypeConstructor

        // The first supertype is Comparable, whose argument is owner.d with in-variance.
        val comparableType = owner.builtIns.comparable.defaultType.replace(listOf(TypeProjectionImpl(Variance.IN_VARIANCE, owner.d)))

        return arrayListOf<KotlinType>(comparableType).apply {
            // If Int or Long is supertype, list of types gets extended
            if (PrimitiveTypeUtilKt.getAllSignedLiteralTypes(owner.b).any { signedPrimitiveType -> signedPrimitiveType in owner.c }) add(owner.builtIns.numberType)
        }
    }

    private fun invoke2(): JvmBuiltIns.Settings {
        owner as JvmBuiltIns

        // The settings computation runs at most once. Clearing f afterwards means a second call
        // throws the AssertionError.
        val settingsComputation = owner.f ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
        val settings = settingsComputation.invoke()
        owner.f = null
        return settings
    }

    private fun invoke3(): List<kotlin.Any?> {
        owner as ReflectClass.Data

        // Own members come first, followed by inherited ones. Duplicates are not removed.
        val ownMembers = owner.ownMembers.invoke() as Collection<kotlin.Any?>

        val inheritedMembers = owner.inheritedMembers.invoke() as Collection<kotlin.Any?>

        return ownMembers + inheritedMembers
    }

    /**
     * Returns null when there is no class, no header, or the header lacks data or strings.
     * Otherwise it decodes the package metadata and pairs it with the header's metadata version.
     */
    private fun invoke4(): Triple<JvmNameResolver, ProtoBuf.Package, kotlin.Any>? {
        owner as ReflectPackage.Data
        val kotlinClass = owner.kotlinClass.invoke() as ReflectKotlinClass?

        if (kotlinClass != null) {
            val header = kotlinClass.classHeader
            if (header != null) {
                val annotationData = header.data
                val strings = header.strings
                if (annotationData != null && strings != null) {
                    val (nameResolver, packageProto) = JvmProtoBufUtil.readPackageDataFrom(annotationData, strings)
                    return Triple(nameResolver, packageProto, header.metadataVersion)
                }
            }
        }

        return null
    }
}
