package unnamed

import android.app.Application
import android.content.SharedPreferences

class DelegatingProvider : Provider {
    val kind: Int
    /**
     * Kind 0 builds a CheckModule from the permission use case; the first argument is stored but
     * unused by get().
     */
    constructor(b: ComposeUtils, c: DelegateFactory) {
        this.kind = 0
        this.factory = b
        this.dependency = c
    }

    /**
     * Kind 1 builds a BlobStoreStrategy from the application and preferences providers; the first
     * argument is not stored.
     */
    constructor(pc: ViewModelScope, b: Provider, c: Provider) {
        this.kind = 1
        this.factory = b
        this.dependency = c
    }
    val factory: Any
    val dependency: Provider

    /**
     * Creates a new instance on every call; nothing is cached.
     */
    override fun get(): Any {
       return when (kind) {
           0 -> {
               val checkCameraPermissionUseCase =
                   (dependency as DelegateFactory).get() as CheckCameraPermissionUseCase
               CheckModule(checkCameraPermissionUseCase)
           }
           else -> {
               val context = (factory as Provider).get() as Application
               val prefs = (dependency as Provider).get() as SharedPreferences
               BlobStoreStrategy(context, prefs)
           }
       }
    }
}
