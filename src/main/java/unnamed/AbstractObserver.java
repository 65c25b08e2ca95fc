package unnamed;

/**
 * An empty base that only combines these interfaces; subclasses provide all behavior.
 */
public abstract class AbstractObserver implements ObserverContract, UpdateSink, ChangeListener, PresenterFactory.ComponentHolder, ScopeMember {
}
