package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * Manages the dialogs shown for a list of overlays.
 * 遍历 overlays，逐个复用或创建 dialog。结尾统一处理被移除的多余 dialog
 *
 * @param context [Context] for creating dialogs.
 * @param viewTreeRegistry Source of the overlay area handed to the dialogs.
 * @param onOverlayPresenceChanged Called when the presence of an [Sb1] overlay changes.
 * @param parentLifecycleOwnerProvider Returns the parent lifecycle owner for a new dialog.
 */
public class DialogOverlayManager(
    @JvmField val context: Context,
    @JvmField val viewTreeRegistry: E52,
    @JvmField val onOverlayPresenceChanged: VV0,
    @JvmField val parentLifecycleOwnerProvider: WV0,
) {
    @JvmField
    var noOverlayBefore: Boolean = true
    @JvmField
    var currentDialogs: List<Y70> = emptyList()
    @JvmField
    val stateRegistryAggregator = Yx2()

    /**
     * Shows a dialog for each of [overlays], reusing the current dialog at the same index when
     * it can show the new overlay, and releases the dialogs that are not kept.
     *
     * [updateBase] gets [viewEnvironment], marked with [PS.b] when [overlays] contains an [Sb1].
     * Each dialog gets [bp1.b] set to its overlay, and also [PS.b] when it comes before the
     * first [Sb1].
     *
     * @param overlays The list of overlays to present.
     * @param updateBase Called with the environment for the base layer.
     */
    public fun updateOverlays(
        overlays: List<Wo1>,
        viewEnvironment: ms2,
        updateBase: (ms2) -> Unit,
    ) {
        val indexOfSheet = overlays.indexOfFirst {
            it is Sb1
        }
        // indexOfFirst gives -1 when no Sb1 is present, so no dialog is elevated below.
        val hasSheet = indexOfSheet > -1

        val noOverlayNow = !hasSheet
        // The callback fires only when presence flips. Because the field starts at true, a first
        // call without an Sb1 stays silent.
        val hadNoOverlay = noOverlayBefore
        noOverlayBefore = noOverlayNow
        if (noOverlayNow != hadNoOverlay) onOverlayPresenceChanged.invoke()

        val environment =
            if (hasSheet) viewEnvironment.c(PS.b to true) else viewEnvironment
        updateBase(environment)

        val overlayArea = Yo1(viewTreeRegistry)
        val dialogsEnvironment = viewEnvironment.c(Yo1.a to overlayArea)
        val dialogs = overlays.mapIndexed { index, overlay ->
            val elevateDialog = index < indexOfSheet
            @Suppress("NAME_SHADOWING") var dialogsEnvironment = dialogsEnvironment.c(bp1.b to overlay)
            if (elevateDialog) dialogsEnvironment = dialogsEnvironment.c(PS.b to true)

            // 相同类型的dialog就复用，不需要重新创建
            val dialog = when {
                // Reuse goes by position only. The old dialog at the same index is kept when it is
                // a cp1 or when d.o accepts the new overlay.
                index < currentDialogs.size
                        && with(zh.q(currentDialogs[index].b)) {
                    this is cp1 || d.o(this, overlay)
                } -> {
                    currentDialogs[index].also { oldDialog ->
                        zh.y(oldDialog.b, overlay, dialogsEnvironment)
                    }
                }

                else -> {
                    val dialogSf = dialogsEnvironment.a(ap1.a).a(
                        dialogsEnvironment,
                        overlay
                    ).b(overlay, dialogsEnvironment, context)
                    Y70(index, dialogSf).also { dialog ->
                        zh.y(dialog.b, overlay, dialogsEnvironment)
                        val lifecycleOwner = parentLifecycleOwnerProvider.invoke() as y11
                        with(dialog.b.a) {
                            // The window callback is wrapped before show(). With a null window the
                            // dialog is still shown, but the decor-view setup below is skipped.
                            val originalCallback = window?.callback
                            window?.callback = Z70(
                                originalCallback, dialog
                            )
                            show()
                            with(this) {
                                with(window?.decorView ?: return@with) {
                                    val inflationRegistry = oE1(a80(lifecycleOwner, 0))
                                    aX2.n(this, inflationRegistry)
                                    addOnAttachStateChangeListener(inflationRegistry)
                                    stateRegistryAggregator.c(this, dialog.c)
                                    // Observe the parent lifecycle while the decor view is attached.
                                    if (isAttachedToWindow) {
                                        val lifecycle = lifecycleOwner.lifecycle
                                        val observer = b80(dialog)
                                        lifecycle.a(observer)
                                        // Attachment is checked again after the observer is added.
                                        // If the view detached in between, the observer is removed
                                        // at once.
                                        if (!isAttachedToWindow) {
                                            lifecycle.c(observer)
                                        } else {
                                            addOnAttachStateChangeListener(d80(this, lifecycle, observer))
                                        }
                                    } else {
                                        // When the view is not attached yet, this step is left to
                                        // c80, which gets the owner and the dialog.
                                        addOnAttachStateChangeListener(c80(this, lifecycleOwner, this, dialog))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            dialog
        }.also { newDialogsList ->
            // Remove dialogs that are no longer needed.
            (currentDialogs - newDialogsList.toSet()).forEach { bundleToRemove ->
                bundleToRemove.a()
            }
            // The aggregator receives the c of every dialog, in overlay order.
            stateRegistryAggregator.d(newDialogsList.map { it.c })
        }
        // currentDialogs is assigned last, so the reuse checks above always compare against the
        // previous call's dialogs.
        currentDialogs = dialogs
    }

    /**
     * Parcelable list of the bundles of the managed dialogs.
     */
    class DialogBundles(
        @JvmField val dialogBundles: ArrayList<Y70.a>
    ) : Parcelable {

        constructor(source: Parcel) : this(
            ArrayList<Y70.a>().also {
                // This must read the same typed list that writeToParcel writes, using
                // Y70.a.CREATOR.
                source.readTypedList(it, Y70.a.CREATOR)
            }
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeTypedList(dialogBundles)
        }

        class DialogBundlesCreator : Parcelable.Creator<DialogBundles> {

            override fun createFromParcel(source: Parcel): DialogBundles {
                return DialogBundles(source)
            }

            override fun newArray(size: Int): Array<out DialogBundles?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = DialogBundlesCreator()
        }
    }
}
