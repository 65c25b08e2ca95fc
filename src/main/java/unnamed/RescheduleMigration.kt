package unnamed

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RescheduleMigration(@JvmField val mContext: Context, startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // From end version 10 the flag is stored in the database. Older targets keep it in shared
        // preferences.
        if (endVersion >= 10) {
            db.execute(arrayOf("reschedule_needed", 1))
        } else {
            mContext.getSharedPreferences("androidx.work.util.preferences", 0)
                .edit()
                .putBoolean("reschedule_needed", true)
                .apply()
        }
    }
}
