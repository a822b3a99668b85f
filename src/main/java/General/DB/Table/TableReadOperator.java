package General.DB.Table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/*
 * 读操作: doWork 读完 mCursor, 结果放进 mReturnValue; TableOperator 之后关闭 mCursor
 */
public abstract class TableReadOperator {
	protected Cursor mCursor;
	public Object mReturnValue;

	public abstract void doWork(SQLiteDatabase db);
}
