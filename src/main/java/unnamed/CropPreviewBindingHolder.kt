package unnamed

/**
 * Links CropPreviewState to its inflater and wraps each binding in a CropPreviewView.
 */
val bindingFactory = BindingFactory(
    CropPreviewState::class,
    CropPreviewBindingInflater,
) { binding -> CropPreviewView(binding) }
