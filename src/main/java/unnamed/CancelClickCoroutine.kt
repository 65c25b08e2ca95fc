package unnamed

class CancelClickCoroutine(val viewModel: EditPolygonViewModel) {

    suspend operator fun invoke() {
        // send suspends while the effects channel has no room, so the caller waits until the
        // effect is accepted.
        viewModel.effects.send(EditPolygonEffect.Cancelled)
    }
}
