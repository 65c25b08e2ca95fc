package unnamed;

public class OwnedContext extends ScopedComponent {
    public final ComponentOwner owner;

    public OwnedContext(ComponentOwner owner) {
        // Scoped to the owner's host, while keeping the owner itself.
        super(owner.host);
        this.owner = owner;
    }
}
