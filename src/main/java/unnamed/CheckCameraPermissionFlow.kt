package unnamed

import android.Manifest

suspend fun FlowCollector<Boolean>.checkCameraPermission(useCase: CheckCameraPermissionUseCase): Unit = emit(
   PermissionCompat.checkSelfPermission(useCase.context, Manifest.permission.CAMERA) == 0
)
