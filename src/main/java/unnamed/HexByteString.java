package unnamed;

public abstract class HexByteString {
	public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public abstract int getSignatureInt();

	public abstract int getBitCount();

	public abstract boolean contentEquals(HexByteString other);

	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof HexByteString)) {
			return false;
		} else {
			HexByteString other = (HexByteString) object;
			return this.getBitCount() == other.getBitCount() && this.contentEquals(other);
		}
	}

	@Override
	public final int hashCode() {
		if (this.getBitCount() >= 32) {
			return this.getSignatureInt();
		} else {
			byte[] bytes = this.toBytes();

			int hash = bytes[0] & 255;

			for (int index = 1; index < bytes.length; ++index) {
				hash |= (bytes[index] & 255) << index * 8;
			}

			return hash;
		}
	}

	@Override
	public final String toString() {
		byte[] bytes = this.toBytes();
		int length = bytes.length;
		StringBuilder builder = new StringBuilder(length + length);

		for (int index = 0; index < length; ++index) {
			byte value = bytes[index];
			char[] digits = HEX_DIGITS;
			builder.append(digits[value >> 4 & 15]);
			builder.append(digits[value & 15]);
		}

		return builder.toString();
	}

	public byte[] toBytes() {
		throw null;
	}
}
