package unnamed;

/**
 * Unbound property: get and set call the getter and setter on the receiver passed in.
 */
public class ReflectiveProperty extends ReflectivePropertyReference {
    public ReflectiveProperty(Class retClass, String funcName, String funcDesc, int rawRetType) {
        super(PropertyReferenceBase.NO_RECEIVER, retClass, funcName, funcDesc, rawRetType);
    }

    @Override
    public Object get(Object obj) {
        return getGetter().call(obj);
    }

    @Override
    public void set(Object obj, Object obj2) {
        getSetter().call(obj, obj2);
    }
}
