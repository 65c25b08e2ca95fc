package unnamed

class MigrationInitializerLambda(
    val migrations: List<StoreMigration<Any>>
) {
    /**
     * Runs every migration in list order within the given scope.
     */
    suspend operator fun invoke(scope: InitializerScope) {
        GeneralUtils.runAllSuspending(migrations, scope)
    }
}
