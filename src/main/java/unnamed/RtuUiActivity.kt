package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log

abstract class RtuUiActivity : BaseActivity3() {

    lateinit var cameraUiSettings: CameraUiSettings
    lateinit var forceCloseBroadcastReceiver: BroadcastReceiver

    /**
     * Initialize the screen specific data.
     * Called only after the SDK initialization check has passed.
     */
    abstract fun setUpScreen()

    abstract fun getConfiguration(): ScreenConfiguration

    abstract fun initView(savedInstanceState: Bundle?)

    open fun onForceClose() {

    }

    fun handleCameraPermissionDenied() {
        // When a rationale should be shown, the permission is requested again. Otherwise the app's
        // system settings page opens so the user can grant it there.
        if (PermissionCompat.shouldShowRationale(
                permissionHelper.activity,
                "android.permission.CAMERA"
            )
        ) {
            PermissionCompat.requestPermissions(
                permissionHelper.activity,
                arrayOf("android.permission.CAMERA"),
                2726
            )
            return
        }
        val intent = Intent(
            "android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.fromParts("package", permissionHelper.activity.packageName, null)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        permissionHelper.activity.startActivity(intent)
    }

    fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    fun finishWithError() {
        // Result code 501 marks an error finish.
        setResult(501)
        finish()
    }

    val permissionHelper = ApplicationContextHolder()

    /**
     * Requests the camera permission unless a rationale should be shown first.
     */
    fun requestCameraPermission() {
        // Requests only when no rationale is due, and does nothing otherwise.
        if (!PermissionCompat.shouldShowRationale(
                permissionHelper.activity,
                "android.permission.CAMERA"
            )
        ) {
            PermissionCompat.requestPermissions(
                permissionHelper.activity,
                arrayOf("android.permission.CAMERA"),
                2726
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForceCloseReceiver()
    }

    fun initialize(savedInstanceState: Bundle?) {
        val config = getConfiguration()

        // If the SDK is not initialized, the screen finishes with result 502 and never sets up.
        if (!io.gallero.sdk.e.f) {
            super.onCreate(null)
            registerForceCloseReceiver()
            Log.e(
                "GalleroSDK",
                "RTU UI screen is terminated because Gallero SDK is not initialized. Please use GalleroSDKInitializer.class for the first SDK initialization."
            )
            setResult(502)
            finish()
            return
        }

        // The screen data is set up before the view is initialized.
        setUpScreen()
        initView(savedInstanceState)
    }

    /**
     * The receiver must already be registered. An uninitialized lateinit field throws here.
     */
    final override fun onDestroy() {
        LocalBroadcastRegistry.getInstance(this).removeBroadcastReceiver(forceCloseBroadcastReceiver)
        super.onDestroy()
    }

    fun registerForceCloseReceiver() {
        // The permission calls use this activity, so registration must run before them.
        permissionHelper.activity = this
        forceCloseBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val action = intent?.action
                // The action ends with this class's simple name, so a broadcast closes only
                // screens of the same class.
                if (action == "GALLERO_RTU_UI_ACTION_FORCE_CLOSE${this@RtuUiActivity::class.java.simpleName}") {
                    val keepResult =
                        intent!!.getBooleanExtra("GALLERO_RTU_UI_FORCE_CLOSE_KEEP_RESULT_ARG", false)
                    // With keepResult set, the subclass decides what happens. The default does
                    // nothing.
                    if (keepResult) {
                        onForceClose()
                    } else {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
        LocalBroadcastRegistry.getInstance(this).registerReceiver(
            forceCloseBroadcastReceiver,
            IntentFilter("GALLERO_RTU_UI_ACTION_FORCE_CLOSE${this::class.java.simpleName}")
        )
    }

    companion object {
        const val RESULT_CANCELED = Activity.RESULT_CANCELED
    }

}
