package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of message info, keyed by message class.
 */
public final class MessageInfoRegistry {
    public static final MessageInfoRegistry INSTANCE = new MessageInfoRegistry();
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public final BasePresenter factory = new BasePresenter(0);

    public final MessageInfo getMessageInfo(Class messageType) {
        StatusProvider status;
        MessageInfo schema;
        Charset charset = CharsetHolder.charset;
        if (messageType == null) {
            throw new NullPointerException("messageType");
        }
        ConcurrentHashMap cached = this.cache;
        MessageInfo info = (MessageInfo) cached.get(messageType);
        if (info == null) {
            BasePresenter factoryHolder = this.factory;
            factoryHolder.getClass();
            FieldSchema fieldSchema = DefaultValues.fieldSchema;
            BaseMessage.class.isAssignableFrom(messageType);
            MessageFactoryChain factoryChain = (MessageFactoryChain) factoryHolder.chain;
            status = factoryChain.getFactory(messageType);
            // When the factory is not active, the schema is built from the status; an extension
            // factory is added unless the version equals 2.
            if (!status.isActive()) {
                int flag = FlagHolder.value;
                int proto = ProtoHolder.value;
                FieldSchema defaultSchema = DefaultValues.fieldSchema;
                int version = status.getVersion();
                MessageInfoFactory extensionFactory = version + -0x1 != 0x1 ? FactoryHolder.factory : null;
                int zero = ZeroHolder.value;
                schema = MessageSchemas.create(status, defaultSchema, extensionFactory);
            }
            else {
                FieldSchema defaultSchema = DefaultValues.fieldSchema;
                MessageInfoFactory extensionFactory = FactoryHolder.factory;
                FieldInfos config = status.getConfig();
                schema = new MessageInfoImpl(defaultSchema, config);
            }
            // Two threads may build a schema at once. putIfAbsent keeps the first one stored, so
            // every caller gets the same instance.
            MessageInfo info2 = (MessageInfo) cached.putIfAbsent(messageType, schema);
            if (info2 != null) {
                schema = info2;
            }
            return schema;
        }
        return info;
    }
}
