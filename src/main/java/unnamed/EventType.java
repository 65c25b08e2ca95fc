package unnamed;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum EventType implements ProtoEnum {
    /**
     * getNumber returns each constant's fixed number, and unknown is 0.
     */
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    public final int number;

    private EventType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
