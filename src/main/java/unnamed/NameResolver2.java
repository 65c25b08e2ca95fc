package unnamed;

public interface NameResolver2 {

    /**
     * Looks up a result for a class name given without its package.
     */
    ResolveResult resolve(String simpleClassName);

}
