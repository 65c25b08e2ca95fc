package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseGenericDocumentRecognizerActivity : BaseScannerActivity() {
  lateinit var factory: ViewModelProvider.Factory

  lateinit var cameraView: GenericDocumentCameraView
  lateinit var fieldListView: GenericDocumentFieldListView
  val argumentMap : StringArgumentMap = StringArgumentMap().apply { key = HashMap() }

  val cameraViewModel: GenericDocumentCameraViewModel by viewModels { factory }
  val fieldListViewModel: ScanningResultPresenter by viewModels { factory }
  val recognizerViewModel: CheckModule by viewModels { factory }

  override fun create(savedInstanceState: Bundle?) {
    // This override is create, yet it calls super.onCreate, so the activity's base creation runs
    // from here.
    super.onCreate(savedInstanceState)

    // Only keys known to ScanConfigKey are copied from the extra; unknown entries and keys stored
    // with a null value are dropped, and a missing bundle leaves the map empty.
    intent.getBundleExtra("CUSTOM_CONFIGURATION")?.let { bundle ->
      argumentMap.key = ScanConfigKey.values()
        .filter { bundle.containsKey(it.key) }
        .mapNotNull {
          val serialized = bundle.getSerializable(it.key)
          if (serialized != null) it.key to serialized else null
        }
        .toMap(HashMap())
    }

    val binding = GalleroSdkActivityGenericDocumentCameraBinding.inflate(layoutInflater)
    setContentView(binding.root)
    cameraView = binding.genericDocumentCameraView
    fieldListView = binding.genericDocumentListView

    // Read the camera UI settings before the camera is configured
    cameraUiSettings
    cameraView.apply {
      binding.galleroCameraContainerView.setCameraType(GalleroCameraContainerView.a.CAMERA_X)
      binding.galleroCameraContainerView.setPreviewMode(CameraPreviewMode.FILL_IN)
      binding.galleroCameraContainerView.setCameraOpenCallback(GenericDocumentCameraOpenCallback(this))
    }

    FinderOverlayUtils.attachToBottomSheet(
      cameraView.binding.finderOverlay,
      fieldListView.binding.genericDocumentBottomSheet
    )

    // Permission changes update the camera view model and the detection state; this collector
    // lives on the activity lifecycle scope.
    recognizerViewModel.cameraPermissionGranted
      .onEach {
        cameraViewModel.permissionGranted.value = it
        DetectionStateUtils.update(it, cameraViewModel.isDetecting, null)
      }
      .launchIn(lifecycleScope)

    // Events from all three view models go through handleResult, so a finish or cancel can arrive
    // from any of them.
    recognizerViewModel.events.flow
      .onEach { handleResult(it) }
      .launchIn(lifecycleScope)

    cameraViewModel.events.flow
      .onEach { handleResult(it) }
      .launchIn(lifecycleScope)

    fieldListViewModel.events.flow
      .onEach { handleResult(it) }
      .launchIn(lifecycleScope)

    val appearanceConfig = ScreenConfiguration.create(this)
    // Applies every customization option to the views, the view model and the screen configuration
    ScanConfigKey.values().forEach { key ->
      val cameraBinding = cameraView.binding
      // Dispatch is on the enum position, so reordering or inserting ScanConfigKey constants
      // silently sends options to the wrong setter; every constant must keep its index here.
      when (key.ordinal) {
        0 -> argumentMap.applyIfPresent(key, CameraOptionSetter(cameraViewModel, argumentMap, key, 5))
        1 -> argumentMap.applyIfPresent(key, CameraViewOptionSetter(cameraView, argumentMap, key, 5))
        2 -> argumentMap.applyIfPresent(key, CameraViewOptionUpdater(cameraView, argumentMap, key, 3))
        3 -> argumentMap.applyIfPresent(key, CameraViewOptionBinder(cameraView, argumentMap, key, 4))
        // Positions 4 and 6 share this branch, so the top bar colors are rebuilt twice with the
        // same result; both keys read the same two map entries rather than key.key.
        4, 6 -> {
          val activeColor = if (argumentMap.key.containsKey("topBarButtonsColor")) {
            // The stored value is cast straight to Int, so a non-integer extra under this name
            // throws ClassCastException during onCreate.
            argumentMap.key["topBarButtonsColor"] as Int
          } else {
            getColor(R.color.gallero_sdk_colorAccent)
          }
          val inactiveColor = if (argumentMap.key.containsKey("topBarButtonsInactiveColor")) {
            argumentMap.key["topBarButtonsInactiveColor"] as Int
          } else {
            getColor(R.color.gallero_sdk_camera_tool_button_color_inactive)
          }
          // Order matters: ColorStateList picks the first matching state set, so pressed wins over
          // checked, and unchecked falls through to the inactive color.
          val colorList = ColorStateList(
            arrayOf(
              intArrayOf(android.R.attr.state_pressed),
              intArrayOf(android.R.attr.state_checked),
              intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(activeColor, activeColor, inactiveColor)
          )
          cameraBinding.topBarButton.setColorFilter(colorList)
          cameraBinding.topBarButtons.applyColors(colorList, activeColor)
          cameraView.permissionBinding.permissionButton.setTextColor(activeColor)
          cameraView.permissionBinding.permissionDescription.setTextColor(activeColor)
          cameraView.permissionBinding.permissionIcon.setColorFilter(activeColor)
        }
        5 -> argumentMap.applyIfPresent(key, CameraButtonsOptionApplier(argumentMap, key, this, cameraBinding, cameraView))
        7 -> argumentMap.applyIfPresent(key, CameraBindingOptionSetter(cameraBinding, argumentMap, key, 1))
        8 -> argumentMap.applyIfPresent(key, ViewOptionSetter(cameraBinding, argumentMap, key, 3))
        9 -> argumentMap.applyIfPresent(key, ViewOptionUpdater(cameraBinding, argumentMap, key, 7))
        10 -> argumentMap.applyIfPresent(key, ScreenOptionSetter(appearanceConfig, argumentMap, key, 5))
        11 -> argumentMap.applyIfPresent(key, ScreenOptionUpdater(appearanceConfig, argumentMap, key, 7))
        12 -> argumentMap.applyIfPresent(key, ScreenOptionBinder(appearanceConfig, argumentMap, key, 5))
        13 -> argumentMap.applyIfPresent(key, ScreenOptionWriter(appearanceConfig, argumentMap, key, 4))
        14 -> argumentMap.applyIfPresent(key, ScreenOptionApplier(appearanceConfig, argumentMap, key, 5))
        15 -> argumentMap.applyIfPresent(key, ScreenOptionAssigner(appearanceConfig, argumentMap, key, 5))
        16 -> argumentMap.applyIfPresent(key, ScreenOptionModifier(appearanceConfig, argumentMap, key, 6))
        17 -> {
          // A missing entry falls back to the theme attribute, so this branch always sets a color,
          // unlike the applyIfPresent branches.
          val color = argumentMap.key[key.key] as Int?
          fieldListView.setBottomSheetBackgroundColor(
            color ?: StringArgumentMap.getThemeColor(this, R.attr.details_color_background)
          )
        }
        18 -> {
          val storedColor = argumentMap.key[key.key] as Int?
          val color = storedColor ?: StringArgumentMap.getThemeColor(this, R.attr.details_color_primary)
          // The primary color is written into the shared screen configuration as well as the
          // sheet, so it also reaches the camera view through setAppearanceConfiguration below.
          appearanceConfig.primaryColor = color
          fieldListView.setBottomSheetPrimaryColor(color)
        }
        19 -> {
          val storedColor = argumentMap.key[key.key] as Int?
          val color = storedColor ?: StringArgumentMap.getThemeColor(this, R.attr.details_color_accent)
          fieldListView.binding.confirmButton.setTextColor(
            ColorStateList(
              arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
              intArrayOf(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)), color)
            )
          )
          fieldListView.binding.cancelButton.setTextColor(
            ColorStateList(
              arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
              intArrayOf(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)), color)
            )
          )
        }
        20 -> argumentMap.applyIfPresent(key, ViewOptionBinder(argumentMap, key, cameraBinding, 5))
        21 -> argumentMap.applyIfPresent(key, CameraBindingOptionSetter(cameraBinding, argumentMap, key, 0))
        22 -> argumentMap.applyIfPresent(key, ViewOptionBinder(fieldListView, argumentMap, key, 4))
        23 -> argumentMap.applyIfPresent(key, FieldListOptionSetter(fieldListView, argumentMap, key, 3))
        24 -> argumentMap.applyIfPresent(key, ScreenOptionHandler(appearanceConfig, argumentMap, key, 4))
        25 -> argumentMap.applyIfPresent(key, ScreenOptionConsumer(appearanceConfig, argumentMap, key, 7))
        26 -> argumentMap.applyIfPresent(key, ScreenOptionReceiver(appearanceConfig, argumentMap, key, 4))
        27 -> argumentMap.applyIfPresent(key, ScreenOptionCallback(appearanceConfig, argumentMap, key, 4))
        28 -> argumentMap.applyIfPresent(key, ScreenOptionAction(appearanceConfig, argumentMap, key, 7))
        29 -> argumentMap.applyIfPresent(key, ScreenOptionHook(appearanceConfig, argumentMap, key, 5))
        30 -> argumentMap.applyIfPresent(key, ViewOptionSetter(cameraView, argumentMap, key, 2))
        31 -> argumentMap.applyIfPresent(key, ViewOptionUpdater(cameraView, argumentMap, key, 6))
        32 -> argumentMap.applyIfPresent(key, ScreenOptionListener(appearanceConfig, argumentMap, key, 7))
        33 -> argumentMap.applyIfPresent(key, ScreenOptionObserver(appearanceConfig, argumentMap, key, 5))
        34 -> argumentMap.applyIfPresent(key, CameraOptionUpdater(argumentMap, key, cameraViewModel, 5))
        35 -> argumentMap.applyIfPresent(key, CameraOptionBinder(cameraViewModel, argumentMap, key, 5))
        36 -> argumentMap.applyIfPresent(key, CameraFieldListOptionApplier(argumentMap, key, fieldListView, cameraView, cameraBinding))
        37 -> argumentMap.applyIfPresent(key, ScreenOptionProcessor(argumentMap, key, appearanceConfig, 1))
        38 -> argumentMap.applyIfPresent(key, ScreenOptionTransfer(argumentMap, key, appearanceConfig, 6))
        39 -> argumentMap.applyIfPresent(key, CameraOptionApplier(argumentMap, key, cameraViewModel, appearanceConfig, 0))
      }
    }

    // Views receive the configuration only after every option above has been applied to it; moving
    // this earlier would drop those settings.
    fieldListView.setConfiguration(appearanceConfig)
    cameraView.setAppearanceConfiguration(appearanceConfig)
    // The view tree owner may be absent, in which case permission state is never forwarded to the
    // camera view.
    ViewTreeLifecycleOwner.get(cameraView)?.let { owner ->
      recognizerViewModel.cameraPermissionGranted
        .onEach(CameraPermissionStateCollector(cameraView, null))
        .launchIn(owner.lifecycleScope)
    }
    cameraView.c(cameraViewModel)
    fieldListView.a_6 = fieldListViewModel
    // List, header and footer states are collected only while a view tree owner exists for the
    // field list.
    ViewTreeLifecycleOwner.get(fieldListView)?.let { owner ->
      val scope = owner.lifecycleScope
      fieldListViewModel.listState
        .onEach(FieldListStateCollector(fieldListView, null))
        .launchIn(scope)
      fieldListViewModel.headerState
        .onEach(FieldListHeaderCollector(fieldListView, null))
        .launchIn(scope)
      fieldListViewModel.footerState
        .onEach(FieldListFooterCollector(fieldListView, null))
        .launchIn(scope)
    }
  }

  /**
   * Back first collapses an expanded or dragging sheet; only a collapsed sheet lets the activity
   * handle back normally.
   */
  override fun onBackPressed() {
    fieldListView.let {
      if (it.c.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
        it.c.setState(BottomSheetBehavior.STATE_COLLAPSED)
      } else {
        super.onBackPressed()
      }
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // Results for other request codes are ignored, and the grant arrays are not read here; the
    // view model re-checks permission itself.
    when (requestCode) {
      // Camera permission request
      2726 -> {
        recognizerViewModel.onPermissionsResult()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Permission is checked on every start, so a grant made in system settings while stopped is
    // picked up on return.
    recognizerViewModel.checkCameraPermission()
  }

  override fun onStop() {
    super.onStop()
    // Detection is switched off when the activity is no longer visible and is not switched back on
    // here.
    cameraViewModel.isDetecting.value = false
  }

  companion object {
    /**
     * Events not listed here are ignored.
     */
    fun BaseGenericDocumentRecognizerActivity.handleResult(event: BatchScanEvent) {
      when (event) {
        is GenericDocumentResultEvent.Finished -> {
          // Result ids are copied into an ArrayList so they can be put as a serializable extra
          // under rtuResult.
          setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(
              "rtuResult",
              ArrayList(event.resultDocumentIds)
            )
          })
          finish()
        }
        ScreenNavigationEvent.Cancel -> {
          onCancel()
        }
        ScreenNavigationEvent.Close -> {
          onClose()
        }
        CameraPermissionEvent.Request -> {
          requestCameraPermission()
        }
        CameraPermissionEvent.Denied -> {
          onCameraPermissionDenied()
        }
      }
    }
  }
}
