package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ComposeLambdaWrapper(val value: Any, val tag: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (tag) {
            0 -> {
                val m = composerArg as ComposerHolder
                // The changed value 2 in the low bits means the parameters are unchanged, so the
                // button can be skipped.
                if (((changedArg as Number).toInt() and 0x3) == 0x2 && m.isSkipping()) {
                    m.skipToGroupEnd()
                } else {
                    m.startReplaceGroup(5004770)
                    var action = m.rememberedValue()
                    val empty = ComposerHolder.Empty
                    val holder = value as MutableState
                    if (action === empty) {
                        // The click action is remembered once, and the holder is captured from
                        // value.
                        action = HolderAction(0, holder)
                        m.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    m.endReplaceGroup()
                    ActionCallbackRunner.button(
                        onClick, null, false, null, null,
                        ComposableLambdas.rememberLambda(-832363194, HolderActionContent(0, holder), m),
                        m, 1572870, 62
                    )
                }
            }
            1 -> {
                val m = composerArg as ComposerHolder
                if (((changedArg as Number).toInt() and 0x3) == 0x2 && m.isSkipping()) {
                    m.skipToGroupEnd()
                } else {
                    m.startReplaceGroup(5004770)
                    var action = m.rememberedValue()
                    val empty = ComposerHolder.Empty
                    val holder = value as MutableState
                    if (action === empty) {
                        action = HolderAction(1, holder)
                        m.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    m.endReplaceGroup()
                    ActionCallbackRunner.button(
                        onClick, null, false, null, null,
                        ComposableLambdas.rememberLambda(770823322, HolderActionContent(1, holder), m),
                        m, 1572870, 62
                    )
                }
            }
            else -> {
                val m = composerArg as ComposerHolder
                val changedBits = (changedArg as Number).toInt()
                if (m.shouldExecute(changedBits and 1, (changedBits and 3) != 2)) {
                    // Emits a layout node that hosts the wrapped content
                    val modifier = Modifier
                    val measurePolicy = BoxLayouts.measurePolicy(BoxAlignment.topStart, false)
                    val keyHash = m.compositeKeyHash()
                    val locals = m.currentLocals()
                    val materialized = androidx.compose.ui.c.c(m, modifier)
                    val factory = ComposeNodes.nodeFactory
                    // Node emission needs an applier. Without one, an error is raised before any
                    // node is created.
                    if (m.applier() == null) {
                        ComposeErrors.invalidApplier()
                    }
                    m.startReusableNode()
                    // A new node is created on the first composition. Later passes reuse the
                    // existing one.
                    if (m.isInserting()) {
                        m.createNode(factory)
                    } else m.useNode()
                    NodeUpdater.set(m, measurePolicy, ComposeNodes.setMeasurePolicy)
                    NodeUpdater.set(m, locals, ComposeNodes.setLocals)
                    val setKeyHash = ComposeNodes.setKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered one.
                    if (m.isInserting() || m.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, m, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(m, materialized, ComposeNodes.setModifier)
                    (value as ComposableContent).invoke(m, 0)
                    m.endNode()
                } else m.skipToGroupEnd()
            }
        }
    }
}
