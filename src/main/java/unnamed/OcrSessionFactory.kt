package unnamed

public class OcrSessionFactory : OcrSession.Factory {
    /**
     * Each call builds a new session from the configuration's fields, passed through unchanged.
     */
    public override fun create(configuration: OcrSession.Configuration): OcrSession =
        OcrSessionImpl(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
}
