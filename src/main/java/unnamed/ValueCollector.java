package unnamed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * target holds a different type per constructor: continuation, payload or list. Each method casts
 * it, so it must match the constructor used or a ClassCastException follows.
 */
public final class ValueCollector implements BinderCall, SuccessCallback {

    public final Object target;

    public ValueCollector(CancellableContinuation2 continuation) {
        this.target = continuation;
    }

    public ValueCollector(ClientHost clientHost, ParcelablePayload payload) {
        this.target = payload;
    }

    public ValueCollector(int i) {
        this.target = new ArrayList(i);
    }

    /**
     * Needs the capacity constructor.
     */
    public void add(Object obj) {
        ((ArrayList) this.target).add(obj);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        BaseClient client = (RemoteClient) obj;
        TaskCompletion completion = (TaskCompletion) obj2;
        CallbackBinder binder = new CallbackBinder(completion);
        BinderProxyBase service = (RemoteService) client.getService();
        ParcelablePayload payload = (ParcelablePayload) this.target;
        Parcel parcel = service.obtainParcel();
        int marker = ParcelHelper.marker;
        // The binder is written before the payload; the receiving side must read them in this
        // order.
        parcel.writeStrongBinder(binder);
        ParcelHelper.writeParcelable(parcel, payload);
        service.transact(parcel, 1);
    }

    @Override
    public void onSuccess(Object obj) {
        Result3.ResultCompanion companion = Result3.Companion;
        ((CancellableContinuation2) this.target).resumeWith(obj);
    }

    public void addSpread(Object obj) {
        // Null adds nothing, and so does an empty array.
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                ArrayList values = (ArrayList) this.target;
                // Grow once for the whole array before copying.
                values.ensureCapacity(values.size() + objArr.length);
                Collections.addAll(values, objArr);
                return;
            }
            return;
        }
        // Collection is tested before Iterable because every Collection is also Iterable.
        if (obj instanceof Collection) {
            ((ArrayList) this.target).addAll((Collection) obj);
            return;
        }
        if (obj instanceof Iterable) {
            Iterator it = ((Iterable) obj).iterator();
            while (it.hasNext()) {
                ((ArrayList) this.target).add(it.next());
            }
            return;
        }
        if (obj instanceof Iterator) {
            Iterator it2 = (Iterator) obj;
            while (it2.hasNext()) {
                ((ArrayList) this.target).add(it2.next());
            }
            return;
        }
        // Any other type is rejected.
        throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
    }
}
