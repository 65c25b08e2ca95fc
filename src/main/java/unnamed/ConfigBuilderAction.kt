package unnamed

/**
 * Runs both default steps in order on the builder.
 */
val DEFAULT_CONFIG: ConfigBuilder.Builder.() -> Unit = {
    applyDefaults()
    applyDefaultOptions()
}
