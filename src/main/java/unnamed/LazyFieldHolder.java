package unnamed;

/**
 * Holds a message as a parsed value (schema), as bytes (cachedBytes) or both. The missing form is
 * filled in on demand under the instance lock.
 */
public class LazyFieldHolder {
	public volatile MessageValue schema;
	
	public volatile ByteData cachedBytes;
	
	public final int size() {
		// Cached bytes give the size without serializing again.
		if (this.cachedBytes != null) {
			return ((ArrayByteData) this.cachedBytes).bytes.length;
		}
		MessageValue schema = this.schema;
		if (schema != null) {
			return schema.serializedSize();
		}
		return 0;
	}
	
	public final ByteData getBytes() {
		// The fields are volatile, so the unlocked read sees a complete value. The second check
		// inside the lock stops two threads from serializing twice.
		if (this.cachedBytes != null) {
			return this.cachedBytes;
		}
		synchronized (this) {
			if (this.cachedBytes != null) {
				return this.cachedBytes;
			}
			if (this.schema == null) {
				this.cachedBytes = ByteData.EMPTY;
			} else {
				this.cachedBytes = this.schema.toByteData();
			}
			return this.cachedBytes;
		}
	}
	
	public final void setIfUnset(MessageValue schema) {
		if (this.schema != null) {
			return;
		}
		synchronized (this) {
			if (this.schema != null) {
				return;
			}
			try {
				if (false) {
					throw (MessageParseException) null;
				}
				this.schema = schema;
				this.cachedBytes = ByteData.EMPTY;
			} catch (MessageParseException unused) {
				this.schema = schema;
				this.cachedBytes = ByteData.EMPTY;
			}
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LazyFieldHolder)) {
			return false;
		}
		LazyFieldHolder lazyFieldHolder = (LazyFieldHolder) obj;
		MessageSource schema = this.schema;
		MessageSource otherSchema = lazyFieldHolder.schema;
		if (schema == null && otherSchema == null) {
			return getBytes().equals(lazyFieldHolder.getBytes());
		}
		if (schema != null && otherSchema != null) {
			return schema.equals(otherSchema);
		}
		// When only one side is parsed, the other is given that type's default instance, and the
		// parsed forms are compared.
		if (schema != null) {
			lazyFieldHolder.setIfUnset(schema.defaultInstance());
			return schema.equals(lazyFieldHolder.schema);
		}
		setIfUnset(otherSchema.defaultInstance());
		return this.schema.equals(otherSchema);
	}
	
	@Override
	public int hashCode() {
		// A constant hash stays consistent whichever form each equal holder carries.
		return 1;
	}
}
