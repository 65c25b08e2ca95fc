package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * onUpdate is declared to receive a non-null SessionDetails.
 */
public interface ValueListener {
	
	void onUpdate(@NotNull SessionDetails sessionDetails);
	
}
