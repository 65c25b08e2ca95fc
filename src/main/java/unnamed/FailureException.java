package unnamed;

/**
 * Checked exception carrying only a reason message.
 */
public final class FailureException extends Exception {


    public FailureException(String reason) {
        super(reason);
    }

}
