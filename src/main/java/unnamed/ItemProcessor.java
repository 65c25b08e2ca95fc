package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Processes the events that it is eligible for.
 */
public interface ItemProcessor {

    /**
     * Checks whether this processor is eligible for the event.
     *
     * @param event the event to check
     * @return {@code true} if eligible, otherwise {@code false}
     */
    boolean isEligible(@NotNull Event event);

    /** Process the eligible event */
    Event process(@NotNull Event event);
}
