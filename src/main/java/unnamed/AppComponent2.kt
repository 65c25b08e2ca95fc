package unnamed

import android.app.Application
import androidx.work.WorkerFactory
import com.dalnezo.app.android.App
import com.dalnezo.app.android.core.initializer.WorkManagerInitializer
import dagger.hilt.internal.GeneratedComponent

/**
 * The app-level component: one per process, held by [App]. Each provider builds its binding on
 * first use and hands out that one instance. Entry points (initializers, the worker factory) are
 * interfaces this component implements.
 */
class AppComponent2(val application: Application) :
    GeneratedComponent,
    AppInjector,
    WorkerFactoryProvider,
    WorkManagerInitializer.WorkManagerComponent {

    val workerFactoryProvider: Provider<AppWorkerFactory> = single { AppWorkerFactory(emptyMap()) }

    override fun inject(app: App) {
        // App has no injected fields; its dependencies are reached through entry points.
    }

    override fun workerFactory(): WorkerFactory = workerFactoryProvider.get()

    override fun getWorkerFactory(): AppWorkerFactory = workerFactoryProvider.get()

    private fun <T> single(create: () -> T): Provider<T> {
        val instance by lazy(create)
        return Provider { instance }
    }
}
