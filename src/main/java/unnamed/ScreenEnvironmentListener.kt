package unnamed

class ScreenEnvironmentListener<ScreenT : Rendering>(
    private val action: (Any?, ViewEnvironment) -> Unit
) : ViewRenderer2 {

    override fun render(asScreen: Rendering, newEnv: ViewEnvironment) {
        // The cast throws ClassCastException for any rendering that is not a WrappedScreen. The
        // rendering itself is never passed to action, which receives null.
        asScreen as WrappedScreen
        action(null, newEnv)
    }
}
