package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class IconButtonContent(
  val size: Long,
  val enabled: Boolean,
  val modifier: Modifier,
  val onClick: ClickAction
) : Lambda(2), (Composer, Int) -> Unit {

  override fun invoke(composer: Composer, changed: Int) {
    // Skips the whole body when Compose reports no relevant change to the inputs.
    if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
      composer.skipToGroupEnd()
      return
    }

    // Both packed halves are NaN: no offset is given, so no padding wrapper is emitted
    if (size == 9205357640488583168L) {
      composer.startReplaceGroup(-836697680)

      val updated = composer.changedInstance(onClick)
      var value = composer.rememberedValue()

      // The click lambda is rebuilt only when onClick changes, so recomposition keeps a stable
      // instance.
      if (updated || value == Composer.ComposerConstants.empty) {
        value = IconClick(onClick)
        composer.updateRememberedValue(value)
      }

      val icon = value as () -> Unit

      IconButtonComposables.iconButton(modifier, icon, enabled, composer, 0)

      composer.endReplaceGroup()
      return
    }

    // A separate group key keeps slot tables of the two branches from mixing when size switches
    // between them.
    composer.startReplaceGroup(-837626688)

    val horizontalArrangement = if (enabled) {
      ArrangementSpecs.Presets.enabledArrangement
    } else {
      ArrangementSpecs.Presets.disabledArrangement
    }

    // Width and height are unpacked from the single Long holding both values.
    val width = OffsetValues.x(size)
    val height = OffsetValues.y(size)
    val sizeModifier = androidx.compose.foundation.layout.e.i(modifier, width, height, 0f, 0f, 12)

    val measurePolicy = RowMeasurer.measurePolicy(
      horizontalArrangement,
      AlignmentHolder.rowVerticalAlignment,
      composer,
      0
    )
    val compositeKeyHash = composer.compositeKeyHash()

    val localMap = composer.currentCompositionLocals()
    val materializedModifier = androidx.compose.ui.c.c(composer, sizeModifier)

    // Emit the layout node and apply its measure policy, locals and modifier
    val applier = composer.applier()
    // Emitting a node needs an applier; without one this throws before any node is started.
    if (applier == null) ValueClassHelpers.throwInvalidApplier()

    composer.startReusableNode()

    // A new node is created on first composition; afterwards the existing one is reused.
    if (composer.inserting()) {
      composer.createNode(ComposeNodes.applierFactory)
    } else {
      composer.useNode()
    }

    val setMeasurePolicy = ComposeNodes.setMeasurePolicy
    AccountUtils.applyUpdate(composer, measurePolicy, setMeasurePolicy)
    AccountUtils.applyUpdate(composer, localMap, ComposeNodes.setComposerScope)

    // The key hash is rewritten only when inserting or when it changed, to avoid redundant node
    // updates.
    if (composer.inserting() || composer.rememberedValue() != compositeKeyHash) {
      val elseBlock = ComposeNodes.nodeFactory
      RolloutParameterAdapter.writeFields(compositeKeyHash, composer, compositeKeyHash, elseBlock)
    }

    AccountUtils.applyUpdate(composer, materializedModifier, ComposeNodes.setModifier)

    val updated = composer.changedInstance(onClick)
    var value = composer.rememberedValue()

    if (updated || value == Composer.ComposerConstants.empty) {
      value = RowIconClick(onClick)
      composer.updateRememberedValue(value)
    }

    val icon = value as () -> Unit

    // The row already carries the caller's modifier, so the inner icon gets a plain Modifier.
    IconButtonComposables.iconButton(Modifier, icon, enabled, composer, 6)
    composer.endNode()

    composer.endReplaceGroup()
  }
}
