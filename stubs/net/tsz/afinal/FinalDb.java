/*
 * Stand-in for afinal's FinalDb, an ORM that no registry serves. It keeps beans in the app's SQLite
 * database for real: one table a class, one column a field, the field "id" as the row's key.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

	private final SQLiteDatabase db;

	private FinalDb(Context context) {
		db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	/** Inserts a new row each time, so saving one instance twice stores two rows. */
	public void save(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				if (!field.getName().equals("id")) {
					Object value = field.get(entity);
					values.put(field.getName(), value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(table(entity.getClass()), null, values);
	}

	/** Every row, in the order saved. */
	public <T> List<T> findAll(Class<T> clazz) {
		List<T> beans = new ArrayList<T>();
		try (Cursor cursor = db.query(table(clazz), null, null, null, null, null, "id")) {
			while (cursor.moveToNext()) {
				T bean = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields(clazz)) {
					int column = cursor.getColumnIndexOrThrow(field.getName());
					field.set(bean, field.getType() == int.class ? (Object) cursor.getInt(column) : cursor.getString(column));
				}
				beans.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return beans;
	}

	public void deleteAll(Class<?> clazz) {
		db.delete(table(clazz), null, null);
	}

	/** The class's table, created on first use. */
	private String table(Class<?> clazz) {
		String table = clazz.getName().replace('.', '_');
		StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields(clazz)) {
			if (!field.getName().equals("id")) {
				columns.append(", ").append(field.getName()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
			}
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
		return table;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
