// Stands in for com.litesuits.orm.LiteOrm: a small ORM over Android's SQLite that makes a table from each annotated class, saves objects and queries them.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made on first use of each class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /**
     * Inserts the object, or replaces the row with the same primary key. An auto-increment key of 0
     * gets the new row's id. Returns the row id, or -1 on failure.
     */
    public synchronized long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        EntityTable table = tableOf(entity.getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean newAutoKey = false;
        try {
            for (Property property : table.columns) {
                Object value = property.field.get(entity);
                if (property == table.key && table.keyType == AssignType.AUTO_INCREMENT
                        && (value == null || ((Number) value).longValue() <= 0)) {
                    newAutoKey = true;
                    continue;
                }
                put(values, property.column, value);
            }
            long rowId = db.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (newAutoKey && rowId != -1) {
                setNumber(table.key.field, entity, rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads every row of the query's class that meets its conditions. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> clazz = builder.getQueryClass();
        EntityTable table = tableOf(clazz);
        String where = builder.getWhereBuilder().createWhereString();
        String[] args = builder.getWhereBuilder().transToStringArray();
        ArrayList<T> result = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(table.name, null,
                where.isEmpty() ? null : where, args.length == 0 ? null : args, null, null, null)) {
            while (cursor.moveToNext()) {
                T item = newInstance(clazz);
                for (Property property : table.columns) {
                    int index = cursor.getColumnIndex(property.column);
                    if (index >= 0) {
                        read(cursor, index, property.field, item);
                    }
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private EntityTable tableOf(Class<?> clazz) {
        EntityTable table = tables.get(clazz);
        if (table == null) {
            table = new EntityTable(clazz);
            createOrAlter(table);
            tables.put(clazz, table);
        }
        return table;
    }

    private void createOrAlter(EntityTable table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            for (int i = 0; i < table.columns.size(); i++) {
                Property property = table.columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(definition(property));
                if (property == table.key) {
                    sql.append(" PRIMARY KEY");
                    if (table.keyType == AssignType.AUTO_INCREMENT) {
                        sql.append(" AUTOINCREMENT");
                    }
                }
            }
            db.execSQL(sql.append(')').toString());
        } else {
            for (Property property : table.columns) {
                if (!existing.contains(property.column)) {
                    db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + definition(property));
                }
            }
        }
    }

    private static String definition(Property property) {
        String sql = quote(property.column) + " " + sqlType(property.field.getType());
        Default def = property.field.getAnnotation(Default.class);
        if (def != null) {
            String value = def.value();
            Class<?> type = property.field.getType();
            if (type == boolean.class || type == Boolean.class) {
                value = Boolean.parseBoolean(value) ? "1" : "0";
            } else {
                value = DatabaseUtils.sqlEscapeString(value);
            }
            sql += " DEFAULT " + value;
        }
        return sql;
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object target) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(target, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(target, cursor.getString(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(target, cursor.getLong(index) != 0);
        } else if (type == int.class || type == Integer.class) {
            field.set(target, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(target, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(target, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(target, (byte) cursor.getInt(index));
        } else if (type == float.class || type == Float.class) {
            field.set(target, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(target, cursor.getDouble(index));
        } else if (type == byte[].class) {
            field.set(target, cursor.getBlob(index));
        }
    }

    private static void setNumber(Field field, Object target, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(target, (int) value);
        } else {
            field.set(target, value);
        }
    }

    /** Uses the no-argument constructor, else the first one with zero, false and null values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> clazz) throws ReflectiveOperationException {
        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        Constructor<?> chosen = constructors[0];
        for (Constructor<?> constructor : constructors) {
            if (constructor.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = constructor;
            }
        }
        chosen.setAccessible(true);
        Class<?>[] types = chosen.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (type == boolean.class) {
                args[i] = false;
            } else if (type == char.class) {
                args[i] = '\0';
            } else if (type == long.class) {
                args[i] = 0L;
            } else if (type == float.class) {
                args[i] = 0f;
            } else if (type == double.class) {
                args[i] = 0d;
            } else if (type == byte.class) {
                args[i] = (byte) 0;
            } else if (type == short.class) {
                args[i] = (short) 0;
            } else if (type == int.class) {
                args[i] = 0;
            }
        }
        return (T) chosen.newInstance(args);
    }

    private static final class Property {
        final Field field;
        final String column;

        Property(Field field, String column) {
            this.field = field;
            this.column = column;
        }
    }

    /** The table of one class: its name, its stored fields and its key. */
    private static final class EntityTable {
        final String name;
        final List<Property> columns = new ArrayList<>();
        Property key;
        AssignType keyType;

        EntityTable(Class<?> clazz) {
            Table table = clazz.getAnnotation(Table.class);
            name = table != null ? table.value() : clazz.getName().replace('.', '_');
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = field.getAnnotation(Column.class);
                    Property property = new Property(field, column != null ? column.value() : field.getName());
                    columns.add(property);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null && key == null) {
                        key = property;
                        keyType = primaryKey.value();
                    }
                }
            }
        }
    }
}
