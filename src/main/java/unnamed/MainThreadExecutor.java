package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
	INSTANCE;

	@Override
	public final void execute(@NonNull Runnable command) {
		AppHandlers.getInstance().handler.post(command);
	}
}
