package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

public sealed class SnapshotType {

    public class Snapshottable(
        public val kClass: KClass<*>?,
        override val typeName: String
    ) : SnapshotType() {
        /**
         * Two Snapshottables are equal only when both typeName and kClass match; a null kClass
         * matches only another null.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Snapshottable -> false
                typeName != other.typeName -> false
                else -> kClass == other.kClass
            }
        }

        /**
         * Combines the same two fields that equals compares, so equal instances always share a
         * hash.
         */
        override fun hashCode(): Int = 31 * typeName.hashCode() + (kClass?.hashCode() ?: 0)

        override fun toString() = "Snapshottable(typeName=$typeName, kClass=$kClass)"
    }

    /**
     * Equality and hashing use only kType; typeName is derived from it and is not compared
     * separately.
     */
    public class Unsnapshottable(public val kType: KType) : SnapshotType() {
        init {
            // Rejects types whose classifier is a type parameter or anything else that is not a
            // KClass.
            require(kType.classifier is KClass<*>) {
                "Expected a KType with a KClass classifier, but was ${kType.classifier}"
            }
        }

        public val typeDescription = kType.toString()

        override val typeName: String
            get() = typeDescription

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Unsnapshottable -> false
                else -> kType == other.kType
            }
        }

        override fun hashCode(): Int = kType.hashCode()

        override fun toString() = "Unsnapshottable(kType=$kType)"
    }

    public abstract val typeName: String
}
