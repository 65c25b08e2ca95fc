package unnamed

/** Base type whose string form is the simple name of its class. */
abstract class SimpleNamedKey {

    /**
     * Hashing the simple name keeps hashCode consistent with toString, so two keys of the same
     * class hash alike.
     */
    public final override fun hashCode(): Int {
        return this.toString().hashCode()
    }

    public final override fun toString(): String {
        // Throws if the class has no simple name, as with an anonymous subclass.
        return ReflectionRegistry.factory.classOf(javaClass).simpleName()!!
    }

    object PlaceholderType : SimpleNamedKey()

    object EmptyType : SimpleNamedKey()
}
