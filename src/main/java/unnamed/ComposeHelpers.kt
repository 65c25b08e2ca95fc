package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import kotlin.coroutines.EmptyCoroutineContext

/**
 * One shared DialogEvent instance.
 */
@JvmField
val DefaultHandler = DialogEvent()

@Composable
fun <A, B, C> rememberStateThree(
    argA: A,
    argB: B,
    argC: C,
    calculation: DialogEvent.() -> Unit,
) {
    // RememberedEffect is rebuilt only when argA, argB or argC is no longer equal to its previous
    // value.
    remember(argA, argB, argC) { RememberedEffect(calculation) }
}

@Composable
fun <A, B> rememberStateTwo(
    argA: A,
    argB: B,
    calculation: DialogEvent.() -> Unit,
) {
    remember(argA, argB) { RememberedEffect(calculation) }
}

@Composable
fun <A> rememberStateOne(
    argA: A,
    calculation: DialogEvent.() -> Unit,
) {
    remember(argA) { RememberedEffect(calculation) }
}

@Composable
fun rememberStateArray(
    vararg args: Any?,
    calculation: DialogEvent.() -> Unit,
) {
    // Any change in the number of args, or in any one value, rebuilds the effect.
    remember(*args) { RememberedEffect(calculation) }
}

@Composable
fun <A> rememberCoroutineEffectOne(
    argA: A,
    calculation: suspend CoroutineScope.() -> Unit,
) {
    // Read on every composition, but only used when the keys change and the effect is rebuilt.
    val applyContext = currentComposer.applyCoroutineContext
    remember(argA) {
        CoroutineEffect(
            applyContext,
            calculation,
        )
    }
}

@Composable
fun <A, B> rememberCoroutineEffectTwo(
    argA: A,
    argB: B,
    calculation: suspend CoroutineScope.() -> Unit,
) {
    val applyContext = currentComposer.applyCoroutineContext
    remember(argA, argB) {
        CoroutineEffect(
            applyContext,
            calculation,
        )
    }
}

@Composable
fun rememberCoroutineEffectArray(
    vararg args: Any?,
    calculation: suspend CoroutineScope.() -> Unit,
) {
    val applyContext = currentComposer.applyCoroutineContext
    remember(*args) {
        CoroutineEffect(
            applyContext,
            calculation,
        )
    }
}

/**
 * Not composable: the caller passes the composer whose apply context the scope uses.
 */
fun rememberCoroutineEffectContext(context: EmptyCoroutineContext, composer: Composer): CoroutineScope =
    CompositionCoroutineScope(
        composer.applyCoroutineContext,
        context
    )
