package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Navigator over a BackStack that never pops its last entry; popping at the root is passed to
 * onRootPop instead.
 */
internal class BackStackNavigator(
    private val backStack: BackStack,
    private val onRootPop: (PopResult?) -> Unit,
) : Navigator {
    init {
        // Throws IllegalStateException on an empty stack, since screenFor and switchRoot both
        // assume a root exists.
        check(backStack.size != 0) {
            "Backstack size must not be empty."
        }
    }

    override fun accepts(screen: Screen): Boolean =
        backStack.push(screen, null)

    override fun switchRoot(newRoot: Screen): ImmutableList<Screen> {
        // Running the pop and push in one mutable snapshot means snapshot readers never see the
        // empty stack in between.
        return Snapshot.withMutableSnapshot {
            // Empties the whole back stack, then pushes the new root.
            val popped = backStack.popUntil { false }
            val screens = persistentListOf<Screen>().builder()
            for (record in popped) {
                screens.add(record.screen)
            }
            backStack.push(newRoot, null)
            screens.build()
        }
    }

    override fun screenFor(result: PopResult?): Screen? {
        // The root is never popped, so the stack keeps at least one entry; the result goes to
        // onRootPop and no screen is returned.
        if (backStack.entries.size == 1) {
            onRootPop(result)
            return null
        }

        return backStack.pop(result)?.screen
    }

    override val rootFlow: ImmutableList<Screen>
        get() {
            val screens = persistentListOf<Screen>().builder()
            for (record in backStack.entries) {
                screens.add(record.screen)
            }
            return screens.build()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as BackStackNavigator
        return backStack == other.backStack && onRootPop == other.onRootPop
    }

    override fun hashCode(): Int = backStack.hashCode() * 31 + onRootPop.hashCode()

    override fun toString(): String = "NavigatorImpl(backStack=$backStack, onRootPop=$onRootPop)"
}
