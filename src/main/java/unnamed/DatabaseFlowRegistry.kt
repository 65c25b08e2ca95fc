package unnamed

import java.util.Collections
import java.util.IdentityHashMap

class DatabaseFlowRegistry(val database: RoomDatabase) {
    /**
     * Identity-based, so observers that are equal but distinct objects are each registered.
     */
    val observers: MutableSet<ObservableData<*>> = Collections.newSetFromMap(IdentityHashMap())
}
