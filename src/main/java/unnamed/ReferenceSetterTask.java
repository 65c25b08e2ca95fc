package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceSetterTask implements Runnable {
    public final AtomicReference result;
    public final ConsentManager owner;

    public ReferenceSetterTask(ConsentManager owner, AtomicReference retval) {
        this.result = retval;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AtomicReference atomicReference = this.result;
        synchronized (atomicReference) {
            try {
                ServiceContext context = (ServiceContext) owner.host;
                atomicReference.set(context.config.getValue(context.getIdentity().getAppId(), Constants.REFERENCE_FLAG));
            } finally {
                atomicReference.notify();
            }
        }
    }
}
