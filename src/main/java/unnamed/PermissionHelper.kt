/*
 * Splits a permission result by index into granted and denied lists, and calls each callback only
 * when its list is non-empty.
 */
package unnamed

import android.content.pm.PackageManager

/** Hands the answer to a runtime permission request on to the screen that asked, as granted and denied permissions. */
object PermissionHelper {
    interface PermissionCallbacks {
        fun onPermissionGranted(requestCode: Int, perms: ArrayList<String>)

        fun onPermissionDenied(requestCode: Int, perms: MutableList<String>)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, callbacks: PermissionCallbacks) {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        // A permission with no matching grant result counts as denied: for [CAMERA, RECORD_AUDIO]
        // with one GRANTED result, camera is granted and audio denied.
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) granted.add(permission) else denied.add(permission)
        }
        // Both callbacks can fire for one request, granted first.
        if (granted.isNotEmpty()) callbacks.onPermissionGranted(requestCode, granted)
        if (denied.isNotEmpty()) callbacks.onPermissionDenied(requestCode, denied)
    }
}
