package unnamed

internal class PreferenceEntry(
    val key: String,
    val value: Long?
) {
    override fun equals(other: Any?) = this === other || (other is PreferenceEntry
            && other.key == key
            && other.value == value)

    /**
     * A null value hashes to 0, consistent with equals treating two null values as equal.
     */
    override fun hashCode() = key.hashCode() * 31 + value.hashCode()

    override fun toString() = "Preference(key=$key, value=$value)"
}
