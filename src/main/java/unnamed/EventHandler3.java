package unnamed;

/**
 * Handles one event given its query, params and context.
 */
public interface EventHandler3 {
  void handle(EventQuery query, EventParams params, EventContext context);
}
