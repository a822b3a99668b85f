package General.DB;

import General.DB.Table.TableListener;

import java.util.List;

/*
 * DB.doOperator 用的 SQL 片段, 值都以 ? 绑定
 */
public class Sql {
	/** The statement head that DB puts before the fields or the table name. */
	public static String getSqlName(TableListener listener) {
		switch (listener.getSqlType()) {
		case 0:
		case 4:
			return "select ";
		case 1:
			return "delete from ";
		case 2:
			return "insert into ";
		case 3:
			return "update ";
		default:
			return "";
		}
	}

	/** "a,b" for a select, " (a,b) values (?,?)" for an insert, " set a=?,b=?" for an update. */
	public static String getFiled(TableListener listener) {
		int type = listener.getSqlType();
		String[] filed = listener.getFiled();
		if (filed == null || filed.length == 0) {
			return type == 2 || type == 3 ? "" : "*";
		}
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < filed.length; i++) {
			String comma = i == 0 ? "" : ",";
			names.append(comma).append(filed[i]).append(type == 3 ? "=?" : "");
			marks.append(comma).append("?");
		}
		if (type == 2) {
			return " (" + names + ") values (" + marks + ")";
		}
		return type == 3 ? " set " + names : names.toString();
	}

	public static String getSelect(TableListener listener) {
		String select = listener.getSelect();
		return select == null || select.length() == 0 ? "" : " where " + select + " ";
	}

	/** String[] for a select (rawQuery binds strings), the values as given otherwise. */
	public static Object getSelectValue(TableListener listener) {
		Object[] value = listener.getSelectValue();
		int type = listener.getSqlType();
		if (value == null || (type != 0 && type != 4)) {
			return value;
		}
		String[] args = new String[value.length];
		for (int i = 0; i < value.length; i++) {
			args[i] = String.valueOf(value[i]);
		}
		return args;
	}

	public static int getDataNum(TableListener listener) {
		List<Object[]> data = listener.getData();
		return data == null ? 0 : data.size();
	}

	public static Object[] getValue(int index, TableListener listener) {
		return listener.getData().get(index);
	}

	/**
	 * True when there is at least one row and each row has a value per field (an insert) or at
	 * least that many (an update, whose where values follow).
	 */
	public static boolean checkData(TableListener listener) {
		List<Object[]> data = listener.getData();
		String[] filed = listener.getFiled();
		if (data == null || data.isEmpty() || filed == null) {
			return false;
		}
		for (Object[] row : data) {
			if (row == null || row.length < filed.length
					|| (listener.getSqlType() == 2 && row.length != filed.length)) {
				return false;
			}
		}
		return true;
	}
}
