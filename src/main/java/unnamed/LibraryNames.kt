// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed

typealias ApiRequest = okhttp3.Request
typealias ComponentInitializer<T> = androidx.startup.Initializer<T>
typealias EntryPointAccess = dagger.hilt.EntryPoints
typealias EntryPointLocator = dagger.hilt.EntryPoints
typealias HttpRequest = okhttp3.Request
typealias HttpResponse = okhttp3.Response
typealias Initializer<T> = androidx.startup.Initializer<T>
typealias Provider<T> = javax.inject.Provider<T>
typealias RealChain = okhttp3.Interceptor.Chain
typealias StartupInitializer<T> = androidx.startup.Initializer<T>
typealias Timber = timber.log.Timber
typealias WorkManager = androidx.work.WorkManager
