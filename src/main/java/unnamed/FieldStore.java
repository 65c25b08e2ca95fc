package unnamed;

/**
 * Field-level operations on message objects: presence, copy, clear, write, parse, size, equality
 * and hash.
 */
public interface FieldStore<T> {
	boolean hasField(Object tMessage);
	
	void putField(Object tMessage, Object tMessage2);
	
	void clearField(Object tMessage);
	
	BaseMessage createObject();
	
	void writeTo(Object tMessage, MessageWriter writer);
	
	void mergeFrom(Object tMessage, byte[] bArr, int i, int i2, ParseRegisters registers);
	
	int getSerializedSize(BaseMessage baseMessage);
	
	boolean isEqualTo(BaseMessage baseMessage, BaseMessage baseMessage2);
	
	int hashOf(BaseMessage baseMessage);
}
