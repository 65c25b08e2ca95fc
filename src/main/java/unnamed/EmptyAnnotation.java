package unnamed;

import java.lang.annotation.Annotation;

/**
 * Runtime instance of the NoArgsMarker annotation, which has no members.
 */
public final class EmptyAnnotation implements NoArgsMarker {

    public static final EmptyAnnotation INSTANCE = new EmptyAnnotation();

    @Override
    public final Class<? extends Annotation> annotationType() {
        return NoArgsMarker.class;
    }

    @Override
    public final boolean equals(Object obj) {
        // Follows the Annotation contract: every NoArgsMarker is equal, and an annotation without
        // members hashes to 0.
        return obj instanceof NoArgsMarker;
    }

    @Override
    public final String toString() {
        return '@' + NoArgsMarker.class.getName() + "()";
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
