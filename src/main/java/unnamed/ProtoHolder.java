package unnamed;

public final class ProtoHolder {
    
    public static final ProtoHolder instance = new ProtoHolder();
    
    public final DelegateWrapper delegate;
    
    public ProtoHolder() {
        var source = new DelegateSource();
        
        delegate = new DelegateWrapper(source);
    }
}
