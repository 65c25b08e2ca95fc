package unnamed;

public final class IdentityContentReceiver implements ContentReceiver {

    @Override
    public final ContentPayload onReceiveContent(ContentPayload payload) {
        return payload;
    }
}
