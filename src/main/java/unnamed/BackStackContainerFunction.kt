package unnamed

import com.squareup.workflow1.ui.container.BackStackContainer
import kotlin.jvm.internal.FunctionReferenceImpl

class BackStackContainerFunction(
    i: Int,
    instance: Any?,
    type: Class<*>,
    name: String,
    sig: String,
    i2: Int
) : FunctionReferenceImpl(i, instance, type, name, sig, i2), Function2<BackStackRendering, ViewEnvironment, Unit> {

    /**
     * The receiver must be a BackStackContainer; anything else throws ClassCastException here.
     */
    override fun invoke(zn: BackStackRendering, ms: ViewEnvironment) {
        (this.receiver as BackStackContainer).b(zn, ms)
    }
}
