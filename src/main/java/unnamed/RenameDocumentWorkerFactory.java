package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalnezo.app.android.document.workers.RenameDocumentWorker;

/**
 * Builds rename-document workers, pulling their dependencies from the app component.
 */
public final class RenameDocumentWorkerFactory implements WorkerFactory {

  public final AppComponent2.SwitchingProvider component;

  public RenameDocumentWorkerFactory(AppComponent2.SwitchingProvider component) {
    this.component = component;
  }

  @Override
  public final androidx.work.d createWorker(Context context, WorkerParameters parameters) {
    // The providers are read on every call, so each worker gets the values current at creation
    // time.
    return new RenameDocumentWorker(
        context,
        parameters,
        component.appComponent.repositoryProvider.get(),
        component.appComponent.getSettings(),
        component.appComponent.sessionProvider.get(),
        component.appComponent.settingsProvider.get(),
        component.appComponent.sourceProvider.get()
    );
  }
}
