package unnamed

class FirebaseAppProvider(val provider: InstanceHolder) : ValueProvider {
    override fun get(): Any {
        // Throws ClassCastException when the held instance is not a FirebaseApp.
        return AppScopedFactory.create(provider.instance as FirebaseApp)
    }
}
