package unnamed;

/**
 * An interceptor with no members, adding no behavior of its own.
 */
public final class EmptyInterceptor implements Interceptor {}
