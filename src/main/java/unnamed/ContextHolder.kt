package unnamed

import android.content.Context
import android.content.res.Resources
import android.widget.EditText
import com.dalnezo.app.android.home.HomeActivity
import io.gallero.sdk.barcode.ui.BarcodePolygonsStaticView
import java.io.File
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * kind picks which value a() returns: 12, 13 and 14 each select a flag, and every other kind,
 * including the 0 used by getInstance(), returns limit() as an Int.
 */
class ContextHolder(val kind: Int) : BarcodePolygonsStaticView.c, Resettable {

    override fun a(): Any = when (kind) {
        // Constants.items is evaluated and its value discarded in every branch, before the lookup
        // runs.
        12 -> { Constants.items; NetworkSession.current.get().sessionFlag() }
        13 -> { Constants.items; Preferences.current.get().featureFlag() }
        14 -> { Constants.items; Preferences.current.get().optionFlag() }
        else -> { Constants.items; Preferences.current.get().limit().toInt() }
    }

    companion object {
        @JvmField
        var instance: ContextHolder? = null

        /**
         * The lock covers only this method. instance is a public mutable field, so assignments
         * made elsewhere do not go through this lock.
         */
        @Synchronized
        fun getInstance(): ContextHolder {
            if (instance == null) {
                instance = ContextHolder(0)
            }
            return instance!!
        }

        fun createCancellation(message: String?, cause: Throwable?): CancellationException {
            // java.util.concurrent.CancellationException has no constructor that takes a cause, so
            // the cause is attached afterwards. A null cause is accepted and leaves the cause
            // unset.
            val e = CancellationException(message)
            e.initCause(cause)
            return e
        }

        fun dpSum(list: List<Number>, resources: Resources): Float {
            var d = 0f
            for (number in list) {
                // getDimension returns pixels, and dividing by density gives dp. For example, a
                // 16dp resource at density 2.0 is 32px, and 32 / 2 adds 16. An empty list returns
                // 0.
                d += resources.getDimension(number.toInt()) / resources.displayMetrics.density
            }
            return d
        }

        /**
         * Suspends until the launcher's callback resumes the continuation.
         */
        suspend fun awaitLaunch(launcher: Launcher): Unit =
            suspendCoroutineUninterceptedOrReturn { cont ->
                val cancellable = CancellableContinuation2(1, CoroutineIntrinsics.intercepted(cont))
                // Cancellability is set up before the launcher starts, so it is in place before
                // any callback can resume the continuation.
                cancellable.initCancellability()

                launcher.start(ContinuationCallback(cancellable))

                // If the callback already resumed during start(), the result is available here and
                // the coroutine continues without suspending.
                val result = cancellable.resultOrSuspend()
                if (result === COROUTINE_SUSPENDED) {
                    return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
                }

                // Any value the callback delivered is dropped, and the caller only sees
                // completion.
                Unit
            }

        /**
         * Suspends until the source's callback resumes the continuation, then returns its value.
         */
        suspend fun awaitSource(source: SingleSource): Any? =
            suspendCoroutineUninterceptedOrReturn { cont ->
                val cancellable = CancellableContinuation2(1, CoroutineIntrinsics.intercepted(cont))
                cancellable.initCancellability()

                source.subscribe(SourceCallback(cancellable))

                val result = cancellable.resultOrSuspend()
                if (result === COROUTINE_SUSPENDED) {
                    return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
                }

                // The value is passed through unchanged when the callback resumed synchronously.
                result
            }

        fun getDataStoreFile(context: Context, fileName: String): File =
            File(context.applicationContext.filesDir, "datastore/$fileName")

        fun cubeRoot(x: Float): Float {
            val bits = (java.lang.Float.floatToRawIntBits(x).toLong() and 8589934591L) / 3
            var estimate = java.lang.Float.intBitsToFloat(709952852 + bits.toInt())
            // This is one Newton step for r³ = x: r − (r − x/r²)/3, with 0.33333334f as the float
            // nearest 1/3. Each step roughly doubles the correct digits of the bit-level estimate.
            var refined = estimate - (estimate - (x / (estimate * estimate))) * 0.33333334f
            // A second identical step refines the estimate further. No check is made for zero
            // input.
            return refined - (refined - (x / (refined * refined))) * 0.33333334f
        }

        // Ordinal 1 is the ActiveParent state.
        fun visitFocusSearch(target: FocusTarget, onFound: (FocusTarget) -> Boolean): Boolean = when (target.focusState().ordinal) {
            1 -> {
                val focusedChild = FocusSearchHelper.focusedChild(target)
                    ?: throw IllegalStateException("ActiveParent must have a focusedChild")
                when (focusedChild.focusState().ordinal) {
                    1 -> visitFocusSearch(focusedChild, onFound) ||
                            focusSearchInChildren(target, focusedChild, 2, onFound) ||
                            (focusedChild.properties().canFocus && onFound(focusedChild))
                    0, 2 -> focusSearchInChildren(target, focusedChild, 2, onFound)
                    // A focused child in state 3 under an ActiveParent is treated as inconsistent,
                    // like a missing child.
                    3 -> throw IllegalStateException("ActiveParent must have a focusedChild")
                    else -> throw NoMatchingBranchException(0)
                }
            }
            0, 2 -> visitChildrenForward(target, onFound)
            // In state 3 the node's children are tried before the node itself.
            3 -> visitChildrenForward(target, onFound) || (target.properties().canFocus && onFound(target))
            else -> throw NoMatchingBranchException(0)
        }

        /**
         * This mirrors visitFocusSearch in reverse. Siblings are searched with direction 1, and a
         * focusable node in state 3 is offered before its children are tried.
         */
        fun visitFocusSearchBack(target: FocusTarget, onFound: (FocusTarget) -> Boolean): Boolean = when (target.focusState().ordinal) {
            1 -> {
                val focusedChild = FocusSearchHelper.focusedChild(target)
                    ?: throw IllegalStateException("ActiveParent must have a focusedChild")
                visitFocusSearchBack(focusedChild, onFound) ||
                        focusSearchInChildren(target, focusedChild, 1, onFound)
            }
            0, 2 -> visitChildrenBackward(target, onFound)
            // Children of a focusable node in state 3 are not visited at all.
            3 -> if (target.properties().canFocus) onFound(target) else visitChildrenBackward(target, onFound)
            else -> throw NoMatchingBranchException(0)
        }

        fun focusSearchInChildren(
            focusedParent: FocusTarget,
            startController: FocusTarget,
            direction: Int,
            onFound: (FocusTarget) -> Boolean
        ): Boolean {
            // Targets already among the parent's collected children are tried first, and only then
            // the beyond-bounds search.
            if (searchOneDimension(focusedParent, startController, direction, onFound)) {
                return true
            }
            // The focus rect and root are read before the beyond-bounds call and captured by the
            // callback. A null result from that call counts as not found.
            val focusedRect = NodeTraversal.requireOwner(focusedParent).focusOwner.focusRect()
            val root = NodeTraversal.requireOwner(focusedParent).focusOwner.rootFocusTarget()
            return BeyondBoundsSearch.visitBeyondBounds(
                focusedParent, direction,
                BeyondBoundsCallback(focusedRect, root, focusedParent, startController, direction, onFound)
            ) ?: false
        }

        fun size(params: ReceiverParams): Int = params.items().size

        fun hasPermission(context: Context, permission: String): Boolean =
            Permissions.check(context, permission) == 0

        /**
         * An inputType of 0 is InputType.TYPE_NULL, meaning the field accepts no text input.
         */
        fun hasInput(text: EditText): Boolean = text.inputType != 0

        /**
         * fraction is not clamped. For example, lerp(10, 20, 0.25) = 12.5, and fractions outside
         * 0..1 extrapolate.
         */
        fun lerp(startValue: Float, endValue: Float, fraction: Float): Float =
            ((1 - fraction) * startValue) + (fraction * endValue)

        fun lerpInt(start: Int, fraction: Float, stop: Int): Int =
            start + Math.round((stop - start).toDouble() * fraction).toInt()

        fun paddingAll(slot: ContentSlot, value: Float): ContentSlot {
            // The same dimension object is used for all four sides.
            val dimension = PaddingDimension(value, 2)
            return slot.then(PaddingModifier(dimension, dimension, dimension, dimension, 9))
        }

        /**
         * This collects only the nearest FocusTarget descendants; a target's own subtree is not
         * descended into. They are sorted, then tried from the end of the sorted order towards the
         * start, while visitChildrenBackward walks the same order from the start.
         */
        fun visitChildrenForward(target: FocusTarget, onFound: (FocusTarget) -> Boolean): Boolean {
            var targets = arrayOfNulls<FocusTarget>(16)
            if (!target.a_6.n) {
                Checks.fail("visitChildren called on an unattached node")
            }
            // Collect the nearest focus targets below this node.
            val stack = NodeVector(0, arrayOfNulls<androidx.compose.ui.d.c>(16))
            val self = target.a_6
            val firstChild = self.f
            // When self has no next node in its chain, the search starts from the children of its
            // layout node instead.
            if (firstChild == null) {
                NodeTraversal.addChildren(stack, self)
            } else {
                stack.add(firstChild)
            }
            var count = 0
            while (true) {
                var last = stack.size
                if (last == 0) {
                    break
                }
                last--
                val removed: androidx.compose.ui.d.c = stack.removeAt(last)
                // If a node's aggregate flags lack bit 0x400, nothing below it in this chain
                // matches, so the search moves straight on to its children.
                if ((removed.d_4 and 0x400) == 0) {
                    NodeTraversal.addChildren(stack, removed)
                    continue
                }
                var node: androidx.compose.ui.d.c? = removed
                while (node != null) {
                    if ((node.c_3 and 0x400) != 0) {
                        var pending: NodeVector<androidx.compose.ui.d.c>? = null
                        while (node != null) {
                            if (node is FocusTarget) {
                                val next = count + 1
                                // Storage doubles as targets are added. For example, the 17th
                                // target grows the array from 16 to 32 slots.
                                if (targets.size < next) {
                                    val length = targets.size
                                    val grown = arrayOfNulls<FocusTarget>(Math.max(next, length * 2))
                                    System.arraycopy(targets, 0, grown, 0, length)
                                    targets = grown
                                }
                                targets[count] = node
                                count = next
                            } else if ((node.c_3 and 0x400) != 0 && node is NodeDelegator) {
                                var delegate = node.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.c_3 and 0x400) != 0) {
                                        if (++matches == 1) {
                                            node = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = NodeVector(0, arrayOfNulls<androidx.compose.ui.d.c>(16))
                                            }
                                            if (node != null) {
                                                pending.add(node)
                                                node = null
                                            }
                                            pending.add(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            // pop returns null once pending is empty or was never created, which
                            // ends this chain.
                            node = NodeTraversal.pop(pending)
                        }
                        break
                    }
                    node = node.f
                }
            }
            // Only the first count slots are sorted, because the rest are null.
            Arrays.sort(targets, 0, count, FocusableChildrenComparator.DEFAULT)
            for (i in count - 1 downTo 0) {
                val child = targets[i] as FocusTarget
                // The first child whose subtree accepts a target ends the search.
                if (FocusSearchHelper.canTakeFocus(child) && visitFocusSearch(child, onFound)) return true
            }
            return false
        }

        fun visitChildrenBackward(target: FocusTarget, onFound: (FocusTarget) -> Boolean): Boolean {
            var targets = arrayOfNulls<FocusTarget>(16)
            if (!target.a_6.n) {
                Checks.fail("visitChildren called on an unattached node")
            }
            // Collect the nearest focus targets below this node.
            val stack = NodeVector(0, arrayOfNulls<androidx.compose.ui.d.c>(16))
            val self = target.a_6
            val firstChild = self.f
            if (firstChild == null) {
                NodeTraversal.addChildren(stack, self)
            } else {
                stack.add(firstChild)
            }
            var count = 0
            while (true) {
                var last = stack.size
                if (last == 0) {
                    break
                }
                last--
                val removed: androidx.compose.ui.d.c = stack.removeAt(last)
                if ((removed.d_4 and 0x400) == 0) {
                    NodeTraversal.addChildren(stack, removed)
                    continue
                }
                var node: androidx.compose.ui.d.c? = removed
                while (node != null) {
                    if ((node.c_3 and 0x400) != 0) {
                        var pending: NodeVector<androidx.compose.ui.d.c>? = null
                        while (node != null) {
                            if (node is FocusTarget) {
                                val next = count + 1
                                if (targets.size < next) {
                                    val length = targets.size
                                    val grown = arrayOfNulls<FocusTarget>(Math.max(next, length * 2))
                                    System.arraycopy(targets, 0, grown, 0, length)
                                    targets = grown
                                }
                                targets[count] = node
                                count = next
                            } else if ((node.c_3 and 0x400) != 0 && node is NodeDelegator) {
                                var delegate = node.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.c_3 and 0x400) != 0) {
                                        if (++matches == 1) {
                                            node = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = NodeVector(0, arrayOfNulls<androidx.compose.ui.d.c>(16))
                                            }
                                            if (node != null) {
                                                pending.add(node)
                                                node = null
                                            }
                                            pending.add(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            node = NodeTraversal.pop(pending)
                        }
                        break
                    }
                    node = node.f
                }
            }
            Arrays.sort(targets, 0, count, FocusableChildrenComparator.DEFAULT)
            for (i in 0 until count) {
                val child = targets[i] as FocusTarget
                if (FocusSearchHelper.canTakeFocus(child) && visitFocusSearchBack(child, onFound)) return true
            }
            return false
        }

        fun requestNotificationPermission(activity: HomeActivity, permissionGranted: () -> Unit,
                permissionDenied: () -> Unit) {
            val permission = "android.permission.POST_NOTIFICATIONS"
            if (hasPermission(activity, permission)) {
                permissionGranted()
            } else {
                val launcher = activity.activityResultRegistry.register(
                    permission, ContactPointPropertyResolver(), PermissionResultCallback(permissionGranted, permissionDenied))
                launcher.launch(permission)
            }
        }

        fun searchOneDimension(
            focusedParent: FocusTarget,
            startController: FocusTarget,
            direction: Int,
            onFound: (FocusTarget) -> Boolean
        ): Boolean {
            // The sibling scan below is meaningful only relative to a focused child of this
            // parent.
            if (focusedParent.focusState() != FocusState.ActiveParent) {
                throw IllegalStateException("This function should only be used within a parent that has focus.")
            }

            var targets = arrayOfNulls<FocusTarget>(16)
            if (!focusedParent.a_6.n) {
                Checks.fail("visitChildren called on an unattached node")
            }
            // Collect the nearest focus targets below this node.
            val stack = NodeVector(0, arrayOfNulls<androidx.compose.ui.d.c>(16))
            val self = focusedParent.a_6
            val firstChild = self.f
            if (firstChild == null) {
                NodeTraversal.addChildren(stack, self)
            } else {
                stack.add(firstChild)
            }
            var count = 0
            while (true) {
                var last = stack.size
                if (last == 0) {
                    break
                }
                last--
                val removed: androidx.compose.ui.d.c = stack.removeAt(last)
                if ((removed.d_4 and 0x400) == 0) {
                    NodeTraversal.addChildren(stack, removed)
                    continue
                }
                var node: androidx.compose.ui.d.c? = removed
                while (node != null) {
                    if ((node.c_3 and 0x400) != 0) {
                        var pending: NodeVector<androidx.compose.ui.d.c>? = null
                        while (node != null) {
                            if (node is FocusTarget) {
                                val next = count + 1
                                if (targets.size < next) {
                                    val length = targets.size
                                    val grown = arrayOfNulls<FocusTarget>(Math.max(next, length * 2))
                                    System.arraycopy(targets, 0, grown, 0, length)
                                    targets = grown
                                }
                                targets[count] = node
                                count = next
                            } else if ((node.c_3 and 0x400) != 0 && node is NodeDelegator) {
                                var delegate = node.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.c_3 and 0x400) != 0) {
                                        if (++matches == 1) {
                                            node = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = NodeVector(0, arrayOfNulls<androidx.compose.ui.d.c>(16))
                                            }
                                            if (node != null) {
                                                pending.add(node)
                                                node = null
                                            }
                                            pending.add(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            node = NodeTraversal.pop(pending)
                        }
                        break
                    }
                    node = node.f
                }
            }
            Arrays.sort(targets, 0, count, FocusableChildrenComparator.DEFAULT)

            // Only targets strictly past startController in the chosen direction are visited. If
            // startController is not among the collected targets, none are visited.
            if (direction == 1) {
                var foundStart = false
                for (i in 0 until count) {
                    if (foundStart) {
                        val child = targets[i] as FocusTarget
                        if (FocusSearchHelper.canTakeFocus(child)) {
                            if (visitFocusSearchBack(child, onFound)) return true
                        }
                    }
                    if (targets[i] == startController) foundStart = true
                }
            } else if (direction == 2) {
                var foundStart = false
                for (i in count - 1 downTo 0) {
                    if (foundStart) {
                        val child = targets[i] as FocusTarget
                        if (FocusSearchHelper.canTakeFocus(child)) {
                            if (visitFocusSearch(child, onFound)) return true
                        }
                    }
                    if (targets[i] == startController) foundStart = true
                }
            } else {
                throw IllegalStateException("This function should only be used for 1-D focus search")
            }

            // This is reached only for direction 2, since other directions threw. Direction 1
            // never offers the parent itself.
            if (direction != 1 && focusedParent.properties().canFocus) {
                if (!focusedParent.a_6.n) {
                    Checks.fail("visitAncestors called on an unattached node")
                }
                // The callback only runs when some ancestor is a focus target.
                var ancestor = focusedParent.a_6.e_3
                // The walk moves up through layout nodes. Within each one, it follows e_3 links
                // starting from the chain tail, or from just above focusedParent in its own layout
                // node.
                var layoutNode: LayoutTreeNode? = NodeTraversal.requireLayoutNode(focusedParent)
                var focusedAncestor: androidx.compose.ui.d.c? = null
                search@ while (layoutNode != null) {
                    // Layout nodes whose head aggregate lacks bit 0x400 hold no match and are
                    // skipped whole.
                    if ((layoutNode.nodes.head.d_4 and 0x400) != 0) {
                        while (ancestor != null) {
                            if ((ancestor.c_3 and 0x400) != 0) {
                                var node: androidx.compose.ui.d.c? = ancestor
                                var pending: NodeVector<androidx.compose.ui.d.c>? = null
                                while (node != null) {
                                    if (node is FocusTarget) {
                                        focusedAncestor = node
                                        break@search
                                    }
                                    if ((node.c_3 and 0x400) != 0 && node is NodeDelegator) {
                                        var delegate = node.delegate
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.c_3 and 0x400) != 0) {
                                                if (++matches == 1) {
                                                    node = delegate
                                                } else {
                                                    if (pending == null) {
                                                        pending = NodeVector(0, arrayOfNulls<androidx.compose.ui.d.c>(16))
                                                    }
                                                    if (node != null) {
                                                        pending.add(node)
                                                        node = null
                                                    }
                                                    pending.add(delegate)
                                                }
                                            }
                                            delegate = delegate.f
                                        }
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    node = NodeTraversal.pop(pending)
                                }
                            }
                            ancestor = ancestor.e_3
                        }
                    }
                    layoutNode = layoutNode.parentNode()
                    if (layoutNode != null) {
                        val chain = layoutNode.nodes
                        if (chain != null) {
                            ancestor = chain.tail
                            continue
                        }
                    }
                    // A parent without a node chain contributes nothing, and the walk moves on to
                    // its own parent.
                    ancestor = null
                }
                if (focusedAncestor == null) {
                    return false
                }
                return onFound(focusedParent)
            }
            return false
        }
    }
}
