/*
 * Calls one of two callbacks depending on whether notifications may be posted, asking the user
 * only when the permission isn't held yet.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** Asks for the right to post notifications unless it is granted already, and reports the answer. */
fun requestNotificationPermission(activity: ComponentActivity, permissionGranted: () -> Unit, permissionDenied: () -> Unit) {
    val permission = Manifest.permission.POST_NOTIFICATIONS
    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        permissionGranted()
        return
    }
    // This overload takes no lifecycle owner, so it works at any point of the activity's life; the
    // permission name is the key.
    val launcher = activity.activityResultRegistry.register(permission, ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) permissionGranted() else permissionDenied()
    }
    launcher.launch(permission)
}
