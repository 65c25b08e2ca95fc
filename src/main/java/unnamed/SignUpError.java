package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Every leaf is a stateless singleton. Compare leaves with equals or instanceof, and use the
 * abstract groups to tell input errors from other failures.
 */
public abstract class SignUpError {

    public static final class AccountAlreadyExistsError extends SignUpError {
        @NotNull
        public static final AccountAlreadyExistsError instance;

        static {
            instance = new AccountAlreadyExistsError();
        }

        /**
         * All instances of a leaf compare equal, so a second instance made by reflection or
         * deserialization still matches the singleton.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AccountAlreadyExistsError)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // This is a fixed constant. It agrees with equals because all instances of this class
            // are equal.
            return 860127285;
        }

        @NotNull
        @Override
        public final String toString() {
            // The toString text is a short tag, not the class name. The email and password leaves
            // reuse "Empty" and "NotInCorrectFormat", so text alone cannot tell which field
            // failed.
            return "AccountAlreadyExists";
        }
    }

    /**
     * These are errors about user input. Code that needs the field should check EmailError or
     * PasswordError before the leaf.
     */
    public static abstract class InvalidInputError extends SignUpError {

        public static abstract class EmailError extends InvalidInputError {

            public static final class EmptyEmailError extends EmailError {
                @NotNull
                public static final EmptyEmailError instance;

                static {
                    instance = new EmptyEmailError();
                }

                @Override
                public final boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof EmptyEmailError)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public final int hashCode() {
                    return -1935136982;
                }

                @NotNull
                @Override
                public final String toString() {
                    // This is the same text as EmptyPasswordError; compare by type, not by string.
                    return "Empty";
                }
            }

            public static final class MalformedEmailError extends EmailError {
                @NotNull
                public static final MalformedEmailError instance;

                static {
                    instance = new MalformedEmailError();
                }

                @Override
                public final boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof MalformedEmailError)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public final int hashCode() {
                    return 1523922380;
                }

                @NotNull
                @Override
                public final String toString() {
                    // This is the same text as MalformedPasswordError; compare by type, not by
                    // string.
                    return "NotInCorrectFormat";
                }
            }
        }

        /**
         * The leaves cover a missing value, a bad format and both length bounds. The bounds
         * themselves are set by whatever produces these errors.
         */
        public static abstract class PasswordError extends InvalidInputError {

            public static final class EmptyPasswordError extends PasswordError {
                @NotNull
                public static final EmptyPasswordError instance;

                static {
                    instance = new EmptyPasswordError();
                }

                @Override
                public final boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof EmptyPasswordError)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public final int hashCode() {
                    return 1572894443;
                }

                @NotNull
                @Override
                public final String toString() {
                    // This is the same text as EmptyEmailError; compare by type, not by string.
                    return "Empty";
                }
            }

            public static final class MalformedPasswordError extends PasswordError {
                @NotNull
                public static final MalformedPasswordError instance;

                static {
                    instance = new MalformedPasswordError();
                }

                @Override
                public final boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof MalformedPasswordError)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public final int hashCode() {
                    return -903198805;
                }

                @NotNull
                @Override
                public final String toString() {
                    // This is the same text as MalformedEmailError; compare by type, not by
                    // string.
                    return "NotInCorrectFormat";
                }
            }

            public static final class PasswordTooLongError extends PasswordError {
                @NotNull
                public static final PasswordTooLongError instance;

                static {
                    instance = new PasswordTooLongError();
                }

                @Override
                public final boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof PasswordTooLongError)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public final int hashCode() {
                    return 205861902;
                }

                @NotNull
                @Override
                public final String toString() {
                    return "TooLong";
                }
            }

            public static final class PasswordTooShortError extends PasswordError {
                @NotNull
                public static final PasswordTooShortError instance;

                static {
                    instance = new PasswordTooShortError();
                }

                @Override
                public final boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof PasswordTooShortError)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public final int hashCode() {
                    return 2093009194;
                }

                @NotNull
                @Override
                public final String toString() {
                    return "TooShort";
                }
            }
        }
    }

    /**
     * This and the later siblings are failures that are not about input fields, so they are not
     * InvalidInputError.
     */
    public static final class NetworkError extends SignUpError {
        @NotNull
        public static final NetworkError instance;

        static {
            instance = new NetworkError();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NetworkError)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 987585800;
        }

        @NotNull
        @Override
        public final String toString() {
            return "NetworkError";
        }
    }

    public static final class RateLimitExceededError extends SignUpError {
        @NotNull
        public static final RateLimitExceededError instance;

        static {
            instance = new RateLimitExceededError();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RateLimitExceededError)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -209057952;
        }

        @NotNull
        @Override
        public final String toString() {
            return "RateLimitExceeded";
        }
    }

    /**
     * This is the fallback for failures that fit no other leaf.
     */
    public static final class UnknownError extends SignUpError {
        @NotNull
        public static final UnknownError instance;

        static {
            instance = new UnknownError();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UnknownError)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 2039505660;
        }

        @NotNull
        @Override
        public final String toString() {
            return "Unknown";
        }
    }

    /**
     * Only the nested classes extend this type, so the set of errors is the one declared here.
     */
    public SignUpError() {
    }
}
