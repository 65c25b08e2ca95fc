package unnamed

public class NumberedAccessorKey<Target>(
    override val accessor: PropertyFieldAccessor<Target>,
    val index: Int,
    val maxValue: Int,
    override val name: String = accessor.property.name,
    override val defaultValue: Int? = null,
    override val converter: ValueConverter<Target>? = null,
) : NumberedKey<Target>() {
    /**
     * Number of digits needed for the largest value, so 42 gives 2. Values of 1000 or more throw
     * at construction.
     */
    val digits = when {
        maxValue < 10 -> 1
        maxValue < 100 -> 2
        maxValue < 1000 -> 3
        else -> throw IllegalArgumentException("Max value $maxValue is too large")
    }
}
