package unnamed;

import java.io.IOException;

public final class IdentifierEncoder implements ValueEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldKey identifierField;

    static {
        identifierField = FieldKey.of("identifier");
    }

    /**
     * Writes only the identifier, under the "identifier" field. Other value or context types throw
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        ReportModel.Details.Identified identified = (ReportModel.Details.Identified) value;
        EncoderContext objectEncoderContext = (EncoderContext) context;
        objectEncoderContext.add(identifierField, identified.getIdentifier());
    }
}
