package unnamed

/** A model of the app's domain layer. */
interface DomainModel
