package unnamed;

public abstract class BaseProtoMessage extends BaseMessage implements MessageMarker {
    protected final LazyMessageMap unknownFields;
    
    public BaseProtoMessage() {
        unknownFields = LazyMessageMap.DEFAULT_INSTANCE;
    }
}
