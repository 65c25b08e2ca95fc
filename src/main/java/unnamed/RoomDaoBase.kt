package unnamed

/** The older document database's temporary documents (table `temporary_document`); nothing reads them here. */
abstract class RoomDaoBase
