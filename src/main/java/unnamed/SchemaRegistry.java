package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
	public static final SchemaRegistry INSTANCE = new SchemaRegistry();
	public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();
	public final ResultHandler schemaFactory = new ResultHandler(1);

	public final Schema getSchema(Class messageType) {
		Charset utf8 = ProtoCharsets.UTF_8;
		if (messageType == null) {
			throw new NullPointerException("messageType");
		}
		Schema result = (Schema) this.schemaCache.get(messageType);
		if (result == null) {
			ResultHandler factory = this.schemaFactory;
			factory.getClass();
			AppUtils unknownFields = SchemaConstants.INFO;
			LiteMessage.class.isAssignableFrom(messageType);
			MessageInfo messageInfo = ((ToolStepChain) factory.target).getMessageInfo(messageType);
			if (messageInfo.isRaw()) {
				AppUtils constants = SchemaConstants.INFO;
				ExtensionHandler extensions = FieldInfos.NONE;
				result = new RawSchema(constants, messageInfo.getRawInfo());
			} else {
				int instanceSchemas = NewInstanceSchemas.LITE;
				int listSchemas = ListSchemas.LITE;
				AppUtils constants = SchemaConstants.INFO;
				ExtensionHandler extensions = messageInfo.getSyntax() - 1 != 1 ? FieldInfos.NONE : null;
				int mapSchemas = MapSchemas.LITE;
				result = GeneratedSchema.create(messageInfo, constants, extensions);
			}
			Schema existing = (Schema) this.schemaCache.putIfAbsent(messageType, result);
			if (existing != null) {
				return existing;
			}
		}

		return result;
	}
}
