package unnamed

import javax.inject.Provider

/** The executor of each kind of [DocumentOperation], by the operation's class. */
class TaskExecutors(executors: Map<Class<out DocumentOperation>, Provider<out TaskExecutor<*>>>) :
    Map<Class<out DocumentOperation>, Provider<out TaskExecutor<*>>> by executors
