package unnamed;

import com.slack.circuit.runtime.screen.Screen;
/**
 * Supplies a count with primary and secondary modifier states.
 */
public interface SizedProvider {
    Screen getPrimary();

    int getCount();

    Screen getSecondary();
}
