/*
 * Subclasses issue their writes on the database passed to doWork.
 */
package General.DB.Table;

import android.database.sqlite.SQLiteDatabase;

/*
 * 写操作: doWork 在一个事务里运行
 */
public abstract class TableWriteOperator {
	public abstract void doWork(SQLiteDatabase db);
}
