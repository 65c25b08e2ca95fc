package unnamed

class StaticValueHolder<T>(val value: T) : ValueSource<T> {

	/**
	 * The scope is ignored, and the same value is always returned.
	 */
	override fun resolve(composerScope: ComposerScope): T {
		return value
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is StaticValueHolder<*>) return false

		if (value != other.value) return false

		return true
	}

	override fun hashCode(): Int {
		// A null value hashes to 0, which is consistent with equals on two nulls.
		return value?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "StaticValueHolder(value=$value)"
	}
}
