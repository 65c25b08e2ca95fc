package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.CancellationSignal
import org.json.JSONException

@SuppressLint("ObsoleteSdkInt")
class CredentialRouter(@JvmField val context: Context) : CredentialOperations {

    /**
     * These checked exceptions are declared so Java callers must handle them, in addition to
     * errors delivered through the callback.
     */
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    override fun getCredential(
            context: Context,
            request: CredentialOptions,
            cancellationSignal: CancellationSignal?,
            executor: CredentialExecutor,
            callback: CallbackAdapter2
    ) {
        // A missing provider is reported through the callback rather than thrown. The method
        // returns before any provider is called.
        val provider: CredentialProvider2 =
                ProviderFactory.bestAvailableProvider(ProviderFactory(context), request)
                        ?: run {
                            callback.onError(
                                    CredentialProviderConfigurationException(
                                            "getCredentialAsync no provider dependencies " +
                                                    "found - please ensure the desired " +
                                                    "provider dependencies are added"))
                            return
                        }
        provider.onGetCredential(context, request, cancellationSignal, executor, callback)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun createCredential(
            context: Context,
            request: CreateCredentialOptions,
            cancellationSignal: CancellationSignal?,
            executor: CredentialExecutor,
            callback: ResultHandler
    ) {
        // Provider lookup uses the router's own context, while the provider receives the caller's
        // context with the request.
        var via: CredentialProvider2 =
                ProviderFactory.bestAvailableProvider(ProviderFactory(this.context), request)
                        ?: run {
                            callback.onError(
                                    CreateCredentialConfigurationException(
                                            "createCredentialAsync no provider dependencies " +
                                                    "found - please ensure the desired provider " +
                                                    "dependencies are added"))
                            return
                        }
        via.onCreateCredential(context, request, cancellationSignal, executor, callback)
    }
}
