package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DocumentMigration11To12(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

	override fun migrate(database: SupportSQLiteDatabase) {
		// SQLite needs a default to add a NOT NULL column to existing rows. createdAt then
		// overwrites it.
		database.execSQL("ALTER TABLE smallpdf_document ADD COLUMN localUpdateTime INTEGER NOT NULL DEFAULT 0")
		database.execSQL("UPDATE smallpdf_document SET localUpdateTime = createdAt")
		database.execSQL("ALTER TABLE smallpdf_document ADD COLUMN remoteUpdateTime INTEGER  NOT NULL DEFAULT 0")
		database.execSQL("UPDATE smallpdf_document SET remoteUpdateTime = createdAt WHERE remoteToken IS NOT NULL")
		database.execSQL("ALTER TABLE smallpdf_document ADD COLUMN syncStatus TEXT NOT NULL DEFAULT 'LOCAL'")
		// Rows with a remote token become SYNCED and all others LOCAL, matching the
		// remoteUpdateTime rows above.
		database.execSQL("UPDATE smallpdf_document SET syncStatus = CASE WHEN remoteToken IS NULL THEN 'LOCAL'ELSE 'SYNCED' END")
	}

	companion object {
		@JvmField
		val MIGRATION_11_12 = DocumentMigration11To12(11, 12)

	}
}
