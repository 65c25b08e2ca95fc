package unnamed

class FunctionRefAdapter : FunctionBase, Function1<NavCommand, Unit> {

    constructor(
        arity: Int,
        receiver: Any,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, receiver, owner, name, signature, flags)

    override fun invoke(p0: NavCommand) {
        // The receiver must be a ScreenRouter; any other receiver throws ClassCastException here.
        handleNavCommand(receiver as ScreenRouter, p0)
    }
}
