package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds disposables in a linked list; once disposed, it disposes at once anything added later.
 */
public final class ListCompositeDisposable implements Disposable2, DisposableContainer {
    public LinkedList resources;
    public volatile boolean disposed;

    public ListCompositeDisposable() {
    }

    @Override
    public final boolean add(Disposable2 disposable) {
        // Unlocked check first, then checked again under the lock because dispose may run in
        // between.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList current = this.resources;
                    LinkedList list = current;
                    if (current == null) {
                        list = new LinkedList<>();
                        this.resources = list;
                    }

                    list.add(disposable);
                    return true;
                }
            }
        }

        // A container that is already disposed disposes the item right away and returns false.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(Disposable2 disposable) {
        // Disposes only when the item was actually held here.
        if (this.removeWithoutDisposing(disposable)) {
            ((DisposableResource) disposable).dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean removeWithoutDisposing(Disposable2 disposable) {
        // After disposal nothing is held, so false is returned.
        if (this.disposed) {
            return false;
        } else {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList list = this.resources;
                    if (list != null && list.remove(disposable)) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            LinkedList list;
            // Taking the list under the lock and nulling it out means items are disposed only
            // once, outside the lock.
            synchronized (this) {
                if (this.disposed) {
                    return;
                }

                this.disposed = true;
                list = this.resources;
                this.resources = null;
            }

            if (list == null) {
                return;
            }

            Iterator iterator = list.iterator();
            ArrayList errors = null;

            while (iterator.hasNext()) {
                Disposable2 item = (Disposable2) iterator.next();

                try {
                    item.dispose();
                } catch (Throwable error) {
                    // Fatal errors are rethrown at once; the rest are gathered so every item still
                    // gets disposed.
                    GeneralUtils.rethrowFatal(error);
                    ArrayList collected = errors;
                    if (errors == null) {
                        collected = new ArrayList();
                    }

                    collected.add(error);
                    errors = collected;
                }
            }

            if (errors != null) {
                // A single error is rethrown as it is; several are wrapped together.
                if (errors.size() == 1) {
                    throw ErrorWrapping.wrapOrThrow((Throwable) errors.get(0));
                } else {
                    throw new CompositeException(errors);
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
