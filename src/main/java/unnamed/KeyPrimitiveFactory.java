package unnamed;

import java.security.GeneralSecurityException;

/**
 * Creates primitives of primitiveClass from key protos; building one may throw
 * GeneralSecurityException.
 */
public abstract class KeyPrimitiveFactory<PrimitiveT, KeyProtoT extends ProtoMessage> {
    public final Class<PrimitiveT> primitiveClass;

    public KeyPrimitiveFactory(Class<PrimitiveT> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract PrimitiveT createPrimitive(KeyProtoT key) throws GeneralSecurityException;

}
