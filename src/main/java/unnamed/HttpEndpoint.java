package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation is used to define a webservice request endpoint.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface HttpEndpoint {
    /**
     * The HTTP (REST) method.
     *
     * @return the HTTP method
     */
    String method();

    /**
     * The endpoint path.
     *
     * @return the endpoint path
     */
    String path() default "";

    /**
     * The endpoint has a body.
     *
     * @return `true` if endpoint has a body
     */
    boolean hasBody() default false;
}
