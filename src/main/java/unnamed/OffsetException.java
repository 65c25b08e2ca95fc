package unnamed;

public class OffsetException extends BaseCharSequence {
	/**
	 * Offset used when no explicit offset applies.
	 */
	public static final int DEFAULT_OFFSET = 0;

	public OffsetException(CharSequence message, String offset) {
		super(message, offset);
	}
}
