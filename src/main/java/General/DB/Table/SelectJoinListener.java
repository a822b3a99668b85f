package General.DB.Table;

/*
 * 连表查询 (type 4)
 */
public abstract class SelectJoinListener extends TableListener {
	@Override
	public int getSqlType() {
		return 4;
	}

	/**
	 * A bare table name, joined on the column getJoginOnKey() of both tables; or a whole
	 * "a inner join b" whose getJoginOnKey() is its "on ..." clause or null.
	 */
	public abstract String getJoginTableName();

	public abstract String getJoginOnKey();
}
