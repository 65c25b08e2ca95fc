package unnamed

import com.slack.circuit.foundation.NavEvent

class FunctionRefAdapter : FunctionBase, Function1<NavEvent, Unit> {

    constructor(
        arity: Int,
        receiver: Any,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, receiver, owner, name, signature, flags)

    override fun invoke(p0: NavEvent) {
        // The receiver must be a ScreenRouter; any other receiver throws ClassCastException here.
        handleNavCommand(receiver as ScreenRouter, p0)
    }
}
