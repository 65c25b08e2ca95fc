package unnamed

import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(
	private val database: RoomDatabase
) {

  /**
   * Compiled on first access, which can be the identity check in release.
   */
  private val stmt: SqlStatement by lazy { createNewStatement() }

  private val lock = AtomicBoolean(false)

  open fun acquire(): SqlStatement{
    assertNotMainThread()
    // Only the caller that flips the flag gets the shared statement. Concurrent callers get a
    // freshly compiled one.
    return getStmt(lock.compareAndSet(false, true))
  }

  open fun assertNotMainThread() = database.assertNotMainThread()

  private fun getStmt(canUseCached: Boolean): SqlStatement{
    return if(canUseCached){
      stmt
    } else{
      createNewStatement()
    }
  }

  private fun createNewStatement(): SqlStatement{
    val query = createQuery()
    return database.compileStatement(query)
  }

  abstract fun createQuery(): String

  open fun release(statement: SqlStatement) {
    // Only releasing the shared statement clears the flag. Fresh statements are not tracked.
    if(statement === stmt){
      lock.set(false)
    }
  }
}
