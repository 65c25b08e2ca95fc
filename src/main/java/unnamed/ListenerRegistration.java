package unnamed;

/**
 * 注册在ListenerRegistry中的监听器，可通过unregister移除。
 */
public abstract class ListenerRegistration {
    public final ListenerRegistry registry;
    public boolean closed;
    public Boolean state;

    public ListenerRegistration(ListenerRegistry registry) {
        Boolean bool = Boolean.TRUE;
        this.registry = registry;
        this.state = bool;
        this.closed = false;
    }

    public abstract void onChanged(Boolean gcd);

    /**
     * 清空状态并从注册表中移除自身。
     */
    public final void unregister() {
        synchronized (this) {
            this.state = null;
        }
        synchronized (this.registry.listeners) {
            this.registry.listeners.remove(this);
        }
    }
}
