package unnamed

/**
 * Pairs OrganizePreviewScreen with its inflater and layout runner.
 */
val organizePreviewScreenBinding =
    BindingViewFactory(OrganizePreviewScreen::class, OrganizePreviewScreenBindingInflater) { binding ->
        OrganizePreviewLayoutRunner(binding)
    }
