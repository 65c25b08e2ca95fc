package unnamed

/**
 * Property whose value is reached through [accessor]; its name is taken from the accessor.
 *
 * @param accessor The accessor of this property.
 * @param defaultValue The value returned by [a], or null.
 */
class ReflectedProperty<T, V>(
    val accessor: JA1<T, V>,
    val defaultValue: V? = null
) : j0<T, V>() {

    /**
     * Read once at construction, so the name follows the accessor given then.
     */
    override val name = accessor.a.name

    override fun a(): V? = defaultValue

    override fun b(): c2<T, V> = accessor

    /**
     * No owning type is reported.
     */
    override fun c(): Rp0<T>? = null
}
