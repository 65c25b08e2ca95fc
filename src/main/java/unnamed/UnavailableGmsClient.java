package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/**
 * A client whose real operations throw, while its queries return empty or false values.
 */
public final class UnavailableGmsClient implements wf.f, ServiceConnection {

    @Override
    @NonNull
    public final Set<Scope> a() {
        // No scopes are ever granted.
        return Collections.EMPTY_SET;
    }

    @Override
    public final void b(@NonNull String reason) {
        Thread.currentThread();
        // Every operation that needs a connection throws immediately.
        throw null;
    }

    @Override
    public final boolean c() {
        Thread.currentThread();
        throw null;
    }

    @Override
    @NonNull
    public final String d() {
        Ex1.g(null);
        throw null;
    }

    @Override
    public final void e(@NonNull sq.c callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void f() {
        throw null;
    }

    @Override
    public final boolean g() {
        Thread.currentThread();
        throw null;
    }

    /**
     * This method and p do nothing.
     */
    @Override
    public final void h(@NonNull jv callbacks) {
    }

    @Override
    public final boolean i() {
        // This method and n always return false.
        return false;
    }

    @Override
    public final int j() {
        return 0;
    }

    @Override
    @NonNull
    public final Dp0[] k() {
        // Returns a new empty array on every call.
        return new Dp0[0];
    }

    @Override
    public final String l() {
        // Returns null.
        return null;
    }

    @Override
    public final boolean n() {
        return false;
    }

    @Override
    public final void onServiceConnected(@NonNull ComponentName name, @NonNull IBinder service) {
        // Both connection callbacks throw.
        throw null;
    }

    @Override
    public final void onServiceDisconnected(@NonNull ComponentName name) {
        throw null;
    }

    @Override
    public final void p(uI0 accessor, Set<Scope> set) {
    }
}
