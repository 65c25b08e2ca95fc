package unnamed

class CheckModule(
    private val cameraPermissionUseCase: CheckCameraPermissionFlow,
) : BaseViewModel(), PermissionViewModel {

    val permissionRequester = EventChannel<PermissionTypes>()
    private val permissionState = sharedEventFlow<Boolean>(0, 1)

    override fun onActivateCameraPermission() {
        startJob(scopeOf(this)) {
            permissionRequester.request(PermissionTypes.Activate)
        }
    }

    fun cameraPermissionChanged() {
        // Each call starts a separate collection in the view-model scope.
        OnEachFlow(cameraPermissionUseCase()) {
            permissionState.emit(it)
        }.collectIn(scopeOf(this))
    }

    fun checkPermission() {
        OnEachFlow(cameraPermissionUseCase()) { granted ->
            if (!granted) {
                // A denial is requested before false is emitted, so requesters act before state
                // observers.
                permissionRequester.request(PermissionTypes.Denied)
            }
            permissionState.emit(granted)
        }.runOn(MainDispatcherHolder.dispatcher).collectIn(scopeOf(this))
    }

}
