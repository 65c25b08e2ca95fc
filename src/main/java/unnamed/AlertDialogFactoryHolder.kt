package unnamed

/** Holds the eagerly initialized [AlertDialogFactory] instance. */
object AlertDialogFactoryHolder {
    /**
     * Created once when the holder is first accessed and shared by all callers.
     */
    val INSTANCE = AlertDialogFactory()
}
