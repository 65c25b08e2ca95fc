package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import kotlin.jvm.internal.Lambda

internal class CameraPreviewContent(
    val modifier: Jd2,
    val state: FieldState,
    val enabled: Boolean,
    val content: Function1<*, *>,
    val callbacks: MappedResult,
    val focusState: OffsetTranslator,
    val colors: ScreenDensity,
    val flags: Int
) : Lambda(2), Function2<Composer, Int, Unit> {
    /**
     * The low bit of i forces execution; (i and 3) == 2 allows skipping when inputs are unchanged.
     */
    override fun invoke(composer: Composer, i: Int) {
        if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
            val lr = state
            val qr = FieldMeasurePolicy(
                lr,
                content,
                callbacks,
                focusState,
                colors,
                flags
            )
            val modifierApplier = Modifier
            // Read before node creation so the key hash is the one of this call site.
            val maybeCache = composer.currentKeyHash()
            val currentCompositionLocalMap = composer.currentLocalMap()
            val modifier =
                composer.materializeModifier(modifierApplier)
            val c02 = ComposeNodes.Companion.nodeFactory
            // Emitting a layout node needs an applier; without one this throws.
            if (composer.applier() == null) {
                ValueClassHelpers.throwInvalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only on first insertion; recomposition reuses the existing
            // one.
            if (composer.inserting()) {
                composer.createNode(c02)
            } else {
                composer.useNode()
            }
            AccountUtils.set(
                composer,
                qr,
                ComposeNodes.Companion.setMeasurePolicy
            )
            AccountUtils.set(
                composer,
                currentCompositionLocalMap,
                ComposeNodes.Companion.setLocalMap
            )
            val setKeyHash =
                ComposeNodes.Companion.setKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value, avoiding redundant node updates.
            if (composer.inserting() ||
                composer.rememberedValue() != maybeCache
            ) {
                NodeUpdater.applyKeyHash(maybeCache, composer, maybeCache, setKeyHash)
            }
            AccountUtils.set(
                composer,
                modifier,
                ComposeNodes.Companion.setModifier
            )
            composer.endNode()
            val caret = lr.handleState()
            // Selection handles show only with handles active, an attached layout result and the
            // field enabled.
            val handlesVisible = caret != HandleMode.None && lr.layoutResult() != null &&
                lr.layoutResult()!!.isAttached() && enabled
            HandleComposables.selectionHandles(
                this.modifier,
                handlesVisible,
                composer,
                0
            )
            if (state.handleState() == HandleMode.Cursor && enabled) {
                // Both branches open a group with a different key, so switching the cursor handle
                // on or off keeps later slot positions apart.
                composer.startReplaceGroup(-7167858)
                HandleComposables.cursorHandle(this.modifier, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-7090978)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
