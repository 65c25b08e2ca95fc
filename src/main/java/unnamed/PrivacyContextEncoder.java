package unnamed;

import java.io.IOException;

/**
 * Stateless, so the shared INSTANCE can be reused everywhere.
 */
public final class PrivacyContextEncoder implements ValueEncoder {
    public static final PrivacyContextEncoder INSTANCE = new PrivacyContextEncoder();
    public static final EncoderField PRIVACY_CONTEXT_KEY = EncoderField.of("privacyContext");
    public static final EncoderField PRODUCT_ID_ORIGIN_KEY = EncoderField.of("productIdOrigin");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // If value or context has another type, this throws ClassCastException.
        PrivacyContext privacyContext = (PrivacyContext) value;
        EncoderContext writer = (EncoderContext) context;
        // Fields are written in a fixed order: privacyContext, then productIdOrigin.
        writer.add(PRIVACY_CONTEXT_KEY, privacyContext.getPrivacyContext());
        writer.add(PRODUCT_ID_ORIGIN_KEY, privacyContext.getProductIdOrigin());
    }
}
