// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed

typealias ComponentInitializer<T> = androidx.startup.Initializer<T>
typealias EntryPointAccess = dagger.hilt.EntryPoints
typealias EntryPointLocator = dagger.hilt.EntryPoints
typealias Initializer<T> = androidx.startup.Initializer<T>
typealias Provider<T> = javax.inject.Provider<T>
typealias StartupInitializer<T> = androidx.startup.Initializer<T>
typealias Timber = timber.log.Timber
typealias WorkManager = androidx.work.WorkManager
