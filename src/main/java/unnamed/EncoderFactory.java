package unnamed;

import java.util.Set;

/**
 * Creates transport handles, but only for encodings in the supported set.
 */
public final class EncoderFactory implements TransportSource {
    public final Set<EncodingType> supportedEncodings;
    public final TransportInfo transformer;
    public final TransportBackend factory;

    public EncoderFactory(Set set, TransportInfo info, TransportBackend backend) {
        this.supportedEncodings = set;
        this.transformer = info;
        this.factory = backend;
    }

    @Override
    public final TransportHandle create(String name, EncodingType encoding, PayloadTransformer payloadTransformer) {
        Set<EncodingType> set = this.supportedEncodings;
        // An unsupported encoding throws and lists the encodings that are supported.
        if (!set.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, set));
        }
        return new TransportHandle<>(this.transformer, name, encoding, payloadTransformer, this.factory);
    }
}
