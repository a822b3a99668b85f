package General.DB;

import java.util.ArrayList;

/*
 * 一张表: DB.getTable() 列出的类实现它, 并有无参构造
 */
public interface DBService {
	String getTableName();

	/** The columns in order; DB.onCreate joins their getCreateField() fragments. */
	ArrayList<DBData> getTableFiled();
}
