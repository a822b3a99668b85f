/*
 * Creates, upgrades and queries an SQLite database whose tables are described by the DBService
 * classes a subclass returns from getTable. Schema steps instantiate each listed class to read its
 * table name and field definitions, then build and run CREATE or DROP statements. doOperator takes
 * a DBService for the table name and a TableListener for the statement parts. It builds the SQL
 * through Sql and hands the work to a shared TableOperator, which runs it in one locked
 * transaction.
 */
package General.DB;

import General.DB.Table.SelectJoinListener;
import General.DB.Table.TableListener;
import General.DB.Table.TableOperator;
import General.DB.Table.TableReadOperator;
import General.DB.Table.TableWriteOperator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/*
 * 数据库操作
 */
public abstract class DB extends SQLiteOpenHelper {
	/**
	 * Runs every read and write built by doOperator; its lock is static, so statements from all DB
	 * instances run one at a time.
	 */
	private TableOperator mTableOperator;
	public static volatile Context mContext;

	public DB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		mTableOperator = new TableOperator();
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		ArrayList<Class> mTable = getTable();
		if (mTable != null && mTable.size() > 0) {
			for (int index = 0; index < mTable.size(); index++) {
				Class mClass = mTable.get(index);

				// Classes that are not DBService, or that cannot be instantiated, give null and
				// get no table.
				DBService mDB = getDBService(mClass);
				if (mDB != null) {
					String mTabName = mDB.getTableName();
					ArrayList<DBData> mKey = mDB.getTableFiled();

					// The column list is built by plain concatenation: each field's create text is
					// appended as is, and only in the last one is every comma turned into ')',
					// which closes the parenthesis opened here.
					String mFiled = " (";
					for (int x = 0; x < mKey.size(); x++) {
						if (x != (mKey.size() - 1)) {
							mFiled += mKey.get(x).getCreateField();
						} else {
							mFiled += mKey.get(x).getCreateField()
									.replace(",", ")");
						}
					}

					String mSQL = "CREATE TABLE IF NOT EXISTS " + mTabName
							+ mFiled;
					db.execSQL(mSQL);
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ArrayList<Class> mTable = getTable();
		if (mTable != null && mTable.size() > 0) {
			for (int index = 0; index < mTable.size(); index++) {
				Class mClass = mTable.get(index);

				DBService mDB = getDBService(mClass);
				if (mDB != null) {
					String mSQL = "DROP TABLE IF EXISTS " + mDB.getTableName();
					db.execSQL(mSQL);
				}
			}
			// Tables are recreated only when getTable returned a non-empty list; each table is
			// dropped first, so all stored rows are lost on any version change.
			onCreate(db);
		}
	}

	/**
	 * Needs a public no-argument constructor; instantiation errors are printed and turn into a
	 * null result rather than an exception.
	 */
	private DBService getDBService(Class mClass) {
		DBService mDB = null;
		if (DBService.class.isAssignableFrom(mClass)) {
			try {
				mDB = (DBService) mClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return mDB;
	}

	/**
	 * Returns the listener's parsed cursor for types 0 and 4 and the Boolean from writeOperator
	 * for types 1, 2 and 3. Any other type gives false. It returns null when the table name or
	 * field part is empty or, for types 2 and 3, when Sql.checkData rejects the data.
	 */
	public Object doOperator(final DBService mDBListener,final TableListener mListener) {
		Object mReturn = null;
		final String mTableName = mDBListener.getTableName();
		if (mTableName != null && mTableName.length() > 0) {
			final String mFiled = Sql.getFiled(mListener);
			if (mFiled != null && mFiled.length() > 0) {
				final String mSqlType = Sql.getSqlName(mListener);
				final String mSelect = Sql.getSelect(mListener);
				if (mListener.getSqlType() == 0) {
					final String mTable = " from " + mTableName + " ";
					TableReadOperator operator = new TableReadOperator() {
						@Override
						public void doWork(SQLiteDatabase db) {
							String mSql = mSqlType + mFiled + mTable + mSelect;
							String[] mSelectArg = (String[]) Sql.getSelectValue(mListener);
							// The cursor is stored on the operator so TableOperator can close it
							// after doWork; parseCursor must read everything it needs here, before
							// that close.
							mCursor = db.rawQuery(mSql, mSelectArg);
							mReturnValue = mListener.parseCursor(mCursor);
						}
					};
					readOperator(operator);
					mReturn = operator.mReturnValue;
				}else if(mListener.getSqlType() == 4){
					String mTable = " from " + mTableName + " ";
					final SelectJoinListener mChildListener = (SelectJoinListener)mListener;//默认需要继承是此监听器
					if(mChildListener != null){
						final String mJoginTableName = mChildListener.getJoginTableName();
						final String mJoginOnKey = mChildListener.getJoginOnKey();
						// Without "inner join" in the name, both tables are joined on a column of
						// the same name: table a, join b and key id give " from a inner join b on
						// a.id=b.id ". Otherwise the join name is used as the whole join text,
						// followed by the key when one is present.
						if(mJoginTableName != null && mJoginTableName.indexOf("inner join") == -1){
							mTable = " from " + mTableName + " inner join " + mJoginTableName 
									+ " on " + mTableName + "." + mJoginOnKey + "=" + mJoginTableName + "." + mJoginOnKey + " ";
						}else if(mJoginOnKey != null){
							mTable = " from " + mJoginTableName + " " + mJoginOnKey + " ";						
						}else{
							mTable = " from "+ mJoginTableName + " ";
						}
					}
					final String mTableNameTemp = mTable;
					TableReadOperator operator = new TableReadOperator() {
						@Override
						public void doWork(SQLiteDatabase db) {
							String mSql = mSqlType + mFiled + mTableNameTemp + mSelect;
							String[] mSelectArg = (String[]) Sql.getSelectValue(mListener);
							mCursor = db.rawQuery(mSql, mSelectArg);
							mReturnValue = mListener.parseCursor(mCursor);
						}
					};
					readOperator(operator);
					mReturn = operator.mReturnValue;
				} else if (mListener.getSqlType() == 3
						|| mListener.getSqlType() == 2) {
					if (!Sql.checkData(mListener))
						return null;
					TableWriteOperator operator = new TableWriteOperator() {
						@Override
						public void doWork(SQLiteDatabase db) {
							// One statement runs per data row: Sql.getDataNum gives the row count
							// and Sql.getValue the bound values for each index, all in one
							// transaction, so a failure rolls back every row.
							int num = Sql.getDataNum(mListener);
							for (int index = 0; index < num; index++) {
								String mSql = mSqlType + mTableName + mFiled
										+ mSelect;
								Object[] binArgs = Sql.getValue(index, mListener);
								db.execSQL(mSql, binArgs);
							}
						}
					};
					mReturn = writeOperator(operator);
				} else if (mListener.getSqlType() == 1) {
					TableWriteOperator operator = new TableWriteOperator() {
						@Override
						public void doWork(SQLiteDatabase db) {
							Object[] mObject = (Object[]) Sql.getSelectValue(mListener);
							if (mObject != null && mObject.length > 0) {
								db.execSQL(mSqlType + mTableName + mSelect,
										mObject);
							} else {
								// With no select values the statement still binds one value, 0, to
								// an added _id >= ? condition. The condition is joined with and
								// when a select clause exists, or with where when it is empty.
								mObject = new Object[] { 0 };
								if (mSelect != null && mSelect.length() > 0) {
									db.execSQL(mSqlType + mTableName + mSelect
											+ " and " + "_id" + " >= ? ",
											mObject);
								} else {
									db.execSQL(mSqlType + mTableName
											+ " where " + "_id"
											+ " >= ? ", mObject);
								}
							}
						}
					};
					mReturn = writeOperator(operator);
				} else {
					mReturn = false;
				}
			}
		}
		return mReturn;
	}

	/**
	 * Both wrappers return false when the work threw; the exception itself is not passed on.
	 */
	public boolean readOperator(TableReadOperator operator) {
		return mTableOperator.readOperator(operator, this);
	}

	public boolean writeOperator(TableWriteOperator operator) {
		return mTableOperator.writeOperator(operator, this);
	}

	public abstract ArrayList<Class> getTable();
}
