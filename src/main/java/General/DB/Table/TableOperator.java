/*
 * Runs a read or write callback inside one SQLite transaction while holding a single static lock,
 * so every call through any instance runs one at a time. Each method opens the database, from an
 * SQLiteOpenHelper or a file path, and calls doWork. It marks the transaction successful only if
 * doWork returned normally, then ends the transaction and closes the database. Any exception is
 * swallowed and shows up only as a false return.
 */
package General.DB.Table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TableOperator {
	/**
	 * A zero-length array used only as the monitor; because it is static, reads and writes share
	 * it.
	 */
	public static final byte[] _writeLock = new byte[0];

	public boolean readOperator(TableReadOperator operator,
			SQLiteOpenHelper sql) {
		synchronized (_writeLock) {
			boolean ret = false;
			SQLiteDatabase db = null;
			try {
				db = sql.getReadableDatabase();
				db.beginTransaction();
				operator.doWork(db);
				db.setTransactionSuccessful();
				ret = true;
			} catch (Exception e) {
			} finally {
				// Read callbacks leave their cursor on the operator; it is closed here after the
				// work, whether the work succeeded or not.
				if (operator.mCursor != null) {
					operator.mCursor.close();
				}
				if (db != null) {
					// endTransaction without setTransactionSuccessful rolls back, which is what
					// happens when doWork threw.
					db.endTransaction();
					db.close();
				}
			}
			return ret;
		}
	}

	public boolean writeOperator(TableWriteOperator operator,
			SQLiteOpenHelper sql) {
		synchronized (_writeLock) {
			boolean ret = false;
			SQLiteDatabase db = null;
			try {
				db = sql.getWritableDatabase();
				db.beginTransaction();
				operator.doWork(db);
				db.setTransactionSuccessful();
				ret = true;
			} catch (Exception e) {
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
			return ret;
		}
	}

	public boolean readOperator(TableReadOperator operator,
			String dbPath) {
		synchronized (_writeLock) {
			boolean ret = false;
			SQLiteDatabase db = null;
			try {
				// Opens the file at the given path directly, with localized collators turned off,
				// instead of going through a helper.
				db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				db.beginTransaction();
				operator.doWork(db);
				db.setTransactionSuccessful();
				ret = true;
			} catch (Exception e) {
			} finally {
				if (operator.mCursor != null) {
					operator.mCursor.close();
				}
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
			return ret;
		}
	}

	public boolean writeOperator(TableWriteOperator operator,
			String dbPath) {
		synchronized (_writeLock) {
			boolean ret = false;
			SQLiteDatabase db = null;
			try {
				db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				db.beginTransaction();
				operator.doWork(db);
				db.setTransactionSuccessful();
				ret = true;
			} catch (Exception e) {
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
			return ret;
		}
	}
}
