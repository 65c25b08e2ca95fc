package unnamed

/**
 * Property reference that refuses reflection when it points to a synthetic Java property
 * (flag bit 2 of the constructor flags).
 */
abstract class SyntheticJavaPropertyReference : PropertyReferenceBase, KProperty2 {
    val isSyntheticJava: Boolean

    constructor() {
        isSyntheticJava = false
    }

    constructor(receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : super(
        receiver,
        owner,
        name,
        signature,
        (flags and 1) == 1
    ) {
        // Bit 1 of flags is passed to the base class; bit 2 marks a synthetic Java property. For
        // example, flags 3 sets both.
        isSyntheticJava = (flags and 2) == 2
    }

    final override fun getReflected(): KProperty2 {
        // Synthetic Java properties have no Kotlin reflection object, so asking for one always
        // fails here.
        if (isSyntheticJava) throw UnsupportedOperationException(
            "Kotlin reflection is not yet supported for synthetic Java properties. " +
                    "Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980"
        )
        return super.getReflected() as KProperty2
    }

    final override fun compute(): KProperty {
        // Returns itself in place of a reflected property, which toString and equals rely on.
        if (isSyntheticJava) return this
        return super.compute()
    }

    final override fun equals(other: Any?) = when {
        other === this -> true
        other is SyntheticJavaPropertyReference -> {
            // Two references are equal when they point to the same member on the same bound
            // receiver, whatever their flags.
            owner == other.owner && name == other.name && signature == other.signature &&
                    boundReceiver == other.boundReceiver
        }

        other is KProperty2 -> other == compute()
        else -> false
    }

    final override fun hashCode(): Int {
        // The bound receiver is left out of the hash, which stays consistent with equals because
        // equal references share owner, name and signature.
        return (owner.hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode()
    }

    final override fun toString(): String {
        val computedKPropertyN = compute()
        // When no reflected property exists, compute returns this, so the fallback text avoids
        // recursing into toString.
        return if (computedKPropertyN !== this) computedKPropertyN.toString()
        else "property $name (Kotlin reflection is not available)"
    }
}
