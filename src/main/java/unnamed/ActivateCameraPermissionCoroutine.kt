package unnamed

suspend fun GenericDocumentCameraViewModel.activateCameraPermission() {
    // Requests permission by sending an event; the call suspends if the channel cannot accept it
    // yet.
    recognitionResults.send(CameraEvent.StartRequestPermission)
}
