package General.DB;

/*
 * 表的一列
 */
public class DBData {
	private String mCreateField;

	/** For example "title" and "TEXT NOT NULL". */
	public DBData(String name, String type) {
		mCreateField = name + " " + type + ",";
	}

	/** The column's fragment of CREATE TABLE, ending in "," as DB.onCreate joins them. */
	public String getCreateField() {
		return mCreateField;
	}
}
