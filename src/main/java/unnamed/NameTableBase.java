package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class NameTableBase {

    static {
        new AtomicReference<>();
    }

}
