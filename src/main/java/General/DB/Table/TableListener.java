package General.DB.Table;

import android.database.Cursor;

import java.util.List;

/*
 * 一条语句, 交给 DB.doOperator
 */
public abstract class TableListener {
	/**
	 * 0 select, 4 joined select (SelectJoinListener), 2 insert and 3 update (one statement per
	 * row of getData()), 1 delete (filtered by getSelect()). Any other type is not run.
	 */
	public abstract int getSqlType();

	/** The columns read or written; none means "*" for a select or a delete. */
	public String[] getFiled() {
		return null;
	}

	/** The where condition with ? for its values, for example "title = ?"; none means no where. */
	public String getSelect() {
		return null;
	}

	/** The values bound to the ? of getSelect() in a select or a delete. */
	public Object[] getSelectValue() {
		return null;
	}

	/**
	 * The rows of an insert or update: one value per field of getFiled(), then for an update the
	 * values of the ? in getSelect().
	 */
	public List<Object[]> getData() {
		return null;
	}

	/** Reads a select's cursor before it is closed; the result is what DB.doOperator returns. */
	public Object parseCursor(Cursor cursor) {
		return null;
	}
}
