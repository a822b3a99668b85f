/*
 * Exercises the DB helper through a NoteDB with two tables, note and tag, each described by a
 * DBService that lists its columns. Each operation goes to doOperator as a TableListener or
 * SelectJoinListener whose getSqlType picks the operation; the checks show 2 inserting, 0
 * selecting, 3 updating and 1 deleting, and type 5 returning false. Selects hand their Cursor to
 * parseCursor, where rows turns it into strings.
 */
package General.DB;

import static org.junit.Assert.assertEquals;

import General.DB.Table.SelectJoinListener;
import General.DB.Table.TableListener;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBTest {
	// The README's example, nested here.
	public static class NoteDB extends DB {
		public NoteDB(Context context) {
			super(context, "note.db", null, 1);
		}

		@Override
		public ArrayList<Class> getTable() {
			ArrayList<Class> tables = new ArrayList<Class>();
			tables.add(Note.class);
			tables.add(Tag.class);
			return tables;
		}
	}

	public static class Note implements DBService {
		public String getTableName() {
			return "note";
		}

		public ArrayList<DBData> getTableFiled() {
			ArrayList<DBData> fields = new ArrayList<DBData>();
			fields.add(new DBData("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
			fields.add(new DBData("title", "TEXT NOT NULL"));
			return fields;
		}
	}

	public static class Tag implements DBService {
		public String getTableName() {
			return "tag";
		}

		public ArrayList<DBData> getTableFiled() {
			ArrayList<DBData> fields = new ArrayList<DBData>();
			fields.add(new DBData("_id", "INTEGER PRIMARY KEY"));
			fields.add(new DBData("name", "TEXT"));
			return fields;
		}
	}

	/**
	 * The join test assumes the note table starts empty, so its milk and bread get _id 1 and 2.
	 */
	private final NoteDB db = new NoteDB(RuntimeEnvironment.getApplication());

	private static List<String> rows(Cursor cursor) {
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			// Joins the first two columns as "a/b", or gives just the first when there is only
			// one; the join test reads "bread/bakery" this way.
			list.add(cursor.getString(0) + (cursor.getColumnCount() > 1 ? "/" + cursor.getString(1) : ""));
		}
		return list;
	}

	/**
	 * Each Object[] in data is one row whose values follow the filed names in order; the result is
	 * true once all rows are written.
	 */
	private Object insert(DBService table, final String[] filed, final Object[]... data) {
		return db.doOperator(table, new TableListener() {
			public int getSqlType() {
				return 2;
			}

			public String[] getFiled() {
				return filed;
			}

			public List<Object[]> getData() {
				return Arrays.asList(data);
			}
		});
	}

	/**
	 * Returns the titles that are not equal to notValue, in the order the select gives them;
	 * passing "-", which is never inserted, lists every row.
	 */
	private Object titles(final Object... notValue) {
		return db.doOperator(new Note(), new TableListener() {
			public int getSqlType() {
				return 0;
			}

			public String[] getFiled() {
				return new String[] { "title" };
			}

			public String getSelect() {
				return "title <> ?";
			}

			public Object[] getSelectValue() {
				return notValue;
			}

			public Object parseCursor(Cursor cursor) {
				return rows(cursor);
			}
		});
	}

	@Test
	public void writesReadsAndDeletesRowsOfTheCreatedTable() {
		assertEquals(true, insert(new Note(), new String[] { "title" }, new Object[] { "milk" },
				new Object[] { "bread" }, new Object[] { "tea" }));
		assertEquals(Arrays.asList("milk", "bread"), titles("tea"));

		// The second row breaks NOT NULL: the whole transaction, first row included, is dropped,
		// and the caller is told so.
		assertEquals(false, insert(new Note(), new String[] { "title" }, new Object[] { "oat" },
				new Object[] { null }));
		assertEquals(Arrays.asList("milk", "bread", "tea"), titles("-"));

		db.doOperator(new Note(), new TableListener() {
			public int getSqlType() {
				return 3;
			}

			public String[] getFiled() {
				return new String[] { "title" };
			}

			public String getSelect() {
				return "_id = ?";
			}

			public List<Object[]> getData() {
				// Each row gives the new title first and then the _id bound to the ? in getSelect,
				// so rows 2 and 3 (bread and tea) become rye and jam.
				return Arrays.asList(new Object[] { "rye", 2 }, new Object[] { "jam", 3 });
			}
		});
		// Deleting the title milk removes row 1, which leaves rye and jam.
		db.doOperator(new Note(), new TableListener() {
			public int getSqlType() {
				return 1;
			}

			public String getSelect() {
				return "title = ?";
			}

			public Object[] getSelectValue() {
				return new Object[] { "milk" };
			}
		});
		assertEquals(Arrays.asList("rye", "jam"), titles("-"));
		// A delete that fails (no such column) reports false.
		assertEquals(false, db.doOperator(new Note(), new TableListener() {
			public int getSqlType() {
				return 1;
			}

			public String getSelect() {
				return "colour = ?";
			}

			public Object[] getSelectValue() {
				return new Object[] { "red" };
			}
		}));

		assertEquals(false, db.doOperator(new Note(), new TableListener() {
			public int getSqlType() {
				return 5;
			}
		}));
	}

	@Test
	public void joinedSelectMatchesTheKeyColumn() {
		insert(new Note(), new String[] { "title" }, new Object[] { "milk" }, new Object[] { "bread" });
		insert(new Tag(), new String[] { "_id", "name" }, new Object[] { 2, "bakery" });
		// Joining on _id pairs note 2 (bread) with tag 2 (bakery); note 1 has no tag and does not
		// appear, as in an inner join.
		assertEquals(Arrays.asList("bread/bakery"), db.doOperator(new Note(), new SelectJoinListener() {
			public String[] getFiled() {
				return new String[] { "note.title", "tag.name" };
			}

			public String getJoginTableName() {
				return "tag";
			}

			public String getJoginOnKey() {
				return "_id";
			}

			public Object parseCursor(Cursor cursor) {
				return rows(cursor);
			}
		}));
	}
}
