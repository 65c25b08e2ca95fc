package unnamed;

/**
 * Adds no members of its own beyond what Callback declares.
 */
public final class NoOpCallback implements Callback {
}
