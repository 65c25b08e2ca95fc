package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import io.gallero.sap.SapManager
import java.io.Serializable
import java.util.HashMap

/**
 * Polygon editing screen whose look is driven by per-field handlers fed from the launching
 * intent's configuration bundle.
 */
abstract class BaseCroppingActivity : RtuUiActivity() {

    lateinit var factory: ModelProvider.Factory

    lateinit var sapManager: SapManager

    lateinit var binding: CroppingBinding

    val viewModel: LazyViewModel<EditPolygonViewModel> = LazyViewModel(
        EditPolygonViewModel::class,
        { viewModelStore },
        { factory },
    )

    /**
     * Starts with an empty map; it is filled in create when the intent carries a configuration
     * bundle.
     */
    val customConfiguration = KeyedCallbackRegistry().apply { values = HashMap() }

    override fun create(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and before any handler is registered below. Only fields
        // whose name is present in the bundle and whose Serializable value is non-null are copied.
        intent.getBundleExtra("CUSTOM_CONFIGURATION")?.let {
            val convFieldNameToValue: HashMap<String, Serializable> = HashMap()
            for (field in UnboxedEnums.values(23)) {
                if (it.containsKey(ConfigFieldNames.nameOf(field))) {
                    val name = ConfigFieldNames.nameOf(field)
                    it.getSerializable(name)?.run {
                        convFieldNameToValue[name] = this
                    }
                }
            }
            customConfiguration.update(convFieldNameToValue)
        }

        super.onCreate(savedInstanceState)
        binding = CroppingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the check returns false, the activity reports result code 501 and finishes.
        if (!sapManager.c().a()) {
            setResult(501)
            finish()
        }

        // Events are collected in this activity's lifecycle scope. Cancel and Error end through
        // their helpers, and Finished returns RESULT_OK.
        FlowLauncher.launchIn(
            OnEachFlow(viewModel.value.events.flow) { command ->
                when (command) {
                    is CommonCommand.Cancel -> finishWithCancel()
                    is CommonCommand.Error -> finishWithError()
                    is CroppingCommand.Finished -> command.result.run {
                        val resultIntent = Intent()
                        // The result goes under the "rtuResult" key. The cast throws
                        // ClassCastException if the result is not Parcelable.
                        resultIntent.putExtra("rtuResult", this as Parcelable)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                }
            },
            LifecycleScopes.scopeOf(this),
        )

        with(binding) {
            // Registers one handler per configuration field.
            for (field in UnboxedEnums.values(23)) {
                val polygonBinding = polygonView.binding
                // Ordinals 0 to 22 each map to exactly one handler, and field 0 gets a no-op.
                // Fields 9 and 22 receive the whole binding instead of the polygon binding. Fields
                // 5 and 20 also receive the activity. Any other ordinal throws.
                when (UnboxedEnums.ordinal(field)) {
                    0 ->
                        customConfiguration
                            .register(field, UnitLambda)

                    1 ->
                        customConfiguration
                            .register(field, EdgeColorSetter(field, customConfiguration, polygonBinding))

                    2 ->
                        customConfiguration
                            .register(field, PolygonAnchorColorUpdater(field, customConfiguration, polygonBinding))

                    3 ->
                        customConfiguration
                            .register(field, ColorToggler(field, customConfiguration, polygonBinding))

                    4 ->
                        customConfiguration
                            .register(field, EdgeWidthSetter(field, customConfiguration, polygonBinding))

                    5 ->
                        customConfiguration
                            .register(field, FontSizeUpdater(customConfiguration, field, this@BaseCroppingActivity, polygonBinding))

                    6 ->
                        customConfiguration
                            .register(field, TextColorUpdater(field, customConfiguration, polygonBinding))

                    7 ->
                        customConfiguration
                            .register(field, BackgroundColorSetter(field, customConfiguration, polygonBinding))

                    8 ->
                        customConfiguration
                            .register(field, ButtonColorUpdater(field, customConfiguration, polygonBinding))

                    9 ->
                        customConfiguration
                            .register(field, BackgroundColorSetter2(field, customConfiguration, binding))

                    10 ->
                        customConfiguration
                            .register(field, ToggleLabelUpdater(field, customConfiguration, polygonBinding))

                    11 ->
                        customConfiguration
                            .register(field, PaddingSetter(field, customConfiguration, polygonBinding))

                    12 ->
                        customConfiguration
                            .register(field, SetTextLambda(field, customConfiguration, polygonBinding))

                    13 ->
                        customConfiguration
                            .register(field, ShowHideUpdater(field, customConfiguration, polygonBinding))

                    14 ->
                        customConfiguration
                            .register(field, AlphaSetter(field, customConfiguration, polygonBinding))

                    15 ->
                        customConfiguration
                            .register(field, VisibilityToggleAction(field, customConfiguration, polygonBinding))

                    16 ->
                        customConfiguration
                            .register(field, SetTextAction(field, customConfiguration, polygonBinding))

                    17 ->
                        customConfiguration
                            .register(field, EnabledStateSetter(field, customConfiguration, polygonBinding))

                    18 ->
                        customConfiguration
                            .register(field, IconTintSetter(field, customConfiguration, polygonBinding))

                    19 ->
                        customConfiguration
                            .register(field, AllCapsApplier(field, customConfiguration, polygonBinding))

                    20 ->
                        customConfiguration
                            .register(field, ToastActionSetter(customConfiguration, field, this@BaseCroppingActivity))

                    21 ->
                        customConfiguration
                            .register(field, ScaleSetter(field, customConfiguration, polygonBinding))

                    22 ->
                        customConfiguration
                            .register(field, RotationSetter(field, customConfiguration, binding))

                    else -> throw UnmatchedBranchException(0)
                }
            }

            with(viewModel.value) {
                // The view model is attached to the polygon view before any of its state flows are
                // collected.
                polygonView.a = this

                // Without a lifecycle owner on the polygon view, none of the state flows below are
                // collected.
                val owner = ViewTrees.findLifecycleOwner(polygonView) ?: return@with
                val scope = LifecycleScopes.scopeOf(owner)

                // Each flow is collected in the owner's scope. polygonState is collected twice, by
                // two separate appliers.
                FlowLauncher.launchIn(OnEachFlow(polygonState, PolygonStateApplier(polygonView, null)), scope)
                // Applies view size and image size together from the combined flow of both states.
                FlowLauncher.launchIn(CombinedFlow(viewSizeState, imageSizeState, SizeStateApplier(polygonView, null)), scope)
                FlowLauncher.launchIn(OnEachFlow(editingState, EditingStateApplier(polygonView, null)), scope)
                FlowLauncher.launchIn(OnEachFlow(polygonState, PolygonRedrawApplier(polygonView, null)), scope)
                FlowLauncher.launchIn(OnEachFlow(previewState, PreviewStateApplier(polygonView, null)), scope)
                FlowLauncher.launchIn(OnEachFlow(highlightState, HighlightStateApplier(polygonView, null)), scope)
                FlowLauncher.launchIn(OnEachFlow(magnifierState, MagnifierStateApplier(polygonView, null)), scope)
            }
        }
    }

    companion object {

        const val DEFAULT_STATE = 0
    }
}
