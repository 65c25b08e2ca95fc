package unnamed;

import android.os.Bundle;

public final class EventWithBundle extends SuccessResult {
    public EventWithBundle(String str, Bundle bundle) {
        super(str, bundle);
    }
}
