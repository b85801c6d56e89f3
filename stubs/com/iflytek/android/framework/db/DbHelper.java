// Stand-in for the iFlytek framework's DbHelper: a small ORM on Android SQLite for beans with @Entity/@Column fields.
package com.iflytek.android.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table = {@link Entity#table()} or the bean's simple class name; columns = the bean's {@link Column}
 * fields, named as the fields. Where-clauses are run as given, with ":" before a column name dropped
 * (":userId = ?" means "userId = ?"), and their "?" take the arguments as SQL parameters.
 */
public class DbHelper {

    private final Context context;
    private final Gson gson = new Gson();
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    private SQLiteDatabase db;

    public DbHelper(Context context) {
        this.context = context;
    }

    /** Opens (creating or upgrading) the database; an upgrade drops the tables, which are made again on demand. */
    public void init(String dbName, int version, final DBHelpListener listener) {
        final boolean[] upgraded = new boolean[1];
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                if (listener != null) {
                    listener.onCreate();
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpGradeBefore();
                }
                dropTables(database);
                upgraded[0] = true;
            }
        };
        setDb(helper.getWritableDatabase());
        if (upgraded[0] && listener != null) {
            listener.onUpGradeOver();
        }
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
        synchronized (tables) {
            tables.clear();
        }
    }

    public void checkOrCreateTable(Class<?> type) {
        table(type);
    }

    public void save(Object bean) {
        Table t = table(bean.getClass());
        ContentValues values = new ContentValues();
        boolean giveKey = t.pk != null && t.isAutoInteger() && unsetKey(get(t.pk, bean));
        for (Field f : t.columns) {
            Object v = get(f, bean);
            if (v != null && !(giveKey && f == t.pk)) {
                put(values, f.getName(), v);
            }
        }
        long rowId = db.insert(t.name, null, values);
        if (rowId != -1 && giveKey) {
            set(t.pk, bean, t.pk.getType() == Integer.class || t.pk.getType() == int.class
                    ? (Object) (int) rowId : (Object) rowId);
        }
    }

    /** Updates the row whose primary key equals the bean's. */
    public void update(Object bean) {
        Table t = table(bean.getClass());
        if (t.pk == null) {
            throw new IllegalArgumentException(t.name + " has no primary key column");
        }
        ContentValues values = new ContentValues();
        for (Field f : t.columns) {
            if (f != t.pk) {
                Object v = get(f, bean);
                if (v == null) {
                    values.putNull(f.getName());
                } else {
                    put(values, f.getName(), v);
                }
            }
        }
        Object key = get(t.pk, bean);
        db.update(t.name, values, t.pk.getName() + " = ?", new String[]{key == null ? null : String.valueOf(key)});
    }

    /** The first row matching where, or null. */
    public <T> T queryFrist(Class<T> type, String where, Object... args) {
        List<T> list = query(type, where, args, true);
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows matching where (an empty list when none). */
    public <T> List<T> queryList(Class<T> type, String where, Object... args) {
        return query(type, where, args, false);
    }

    /** The key given to the last row put into the table. */
    public Long getLastInsertId(String tableName) {
        Cursor c = db.rawQuery("select max(rowid) from \"" + tableName + "\"", null);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : null;
        } finally {
            c.close();
        }
    }

    // ---- internals ----

    private <T> List<T> query(Class<T> type, String where, final Object[] args, boolean first) {
        Table t = table(type);
        String sql = "select * from " + t.name;
        if (where != null && where.trim().length() > 0) {
            sql += " where " + dropColumnMarks(where);
        }
        Cursor c = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        List<T> list = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                list.add(read(type, t, c));
                if (first) {
                    break;
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static void bind(SQLiteQuery query, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            int index = i + 1;
            if (a == null) {
                query.bindNull(index);
            } else if (a instanceof Long || a instanceof Integer || a instanceof Short || a instanceof Byte) {
                query.bindLong(index, ((Number) a).longValue());
            } else if (a instanceof Double || a instanceof Float) {
                query.bindDouble(index, ((Number) a).doubleValue());
            } else if (a instanceof Boolean) {
                query.bindLong(index, ((Boolean) a) ? 1 : 0);
            } else if (a instanceof byte[]) {
                query.bindBlob(index, (byte[]) a);
            } else {
                query.bindString(index, a.toString());
            }
        }
    }

    /** Drops the ":" written before column names, leaving quoted text alone. */
    private static String dropColumnMarks(String where) {
        StringBuilder sb = new StringBuilder(where.length());
        boolean quoted = false;
        for (int i = 0; i < where.length(); i++) {
            char ch = where.charAt(i);
            if (ch == '\'') {
                quoted = !quoted;
            }
            if (!quoted && ch == ':' && i + 1 < where.length()
                    && (Character.isLetter(where.charAt(i + 1)) || where.charAt(i + 1) == '_')) {
                continue;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    private <T> T read(Class<T> type, Table t, Cursor c) {
        T bean;
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot make " + type.getName(), e);
        }
        for (Field f : t.columns) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> ft = f.getType();
            Object v;
            if (ft == String.class) {
                v = c.getString(i);
            } else if (ft == Long.class || ft == long.class) {
                v = c.getLong(i);
            } else if (ft == Integer.class || ft == int.class) {
                v = c.getInt(i);
            } else if (ft == Short.class || ft == short.class) {
                v = c.getShort(i);
            } else if (ft == Double.class || ft == double.class) {
                v = c.getDouble(i);
            } else if (ft == Float.class || ft == float.class) {
                v = c.getFloat(i);
            } else if (ft == Boolean.class || ft == boolean.class) {
                v = c.getInt(i) != 0;
            } else {
                v = gson.fromJson(c.getString(i), f.getGenericType());
            }
            set(f, bean, v);
        }
        return bean;
    }

    private void put(ContentValues values, String column, Object v) {
        if (v instanceof String) {
            values.put(column, (String) v);
        } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof Double || v instanceof Float) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof Boolean) {
            values.put(column, ((Boolean) v) ? 1 : 0);
        } else {
            values.put(column, gson.toJson(v));
        }
    }

    /** An auto key not yet given: null, or 0 in a number field. */
    private static boolean unsetKey(Object key) {
        return key == null || ((Number) key).longValue() == 0;
    }

    private static Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object bean, Object v) {
        try {
            f.set(bean, v);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void dropTables(SQLiteDatabase database) {
        Cursor c = database.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not like 'sqlite_%' and name <> 'android_metadata'", null);
        List<String> names = new ArrayList<String>();
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        for (String name : names) {
            database.execSQL("drop table if exists \"" + name + "\"");
        }
    }

    /** The table of a bean class, created in the database the first time it is asked for. */
    private Table table(Class<?> type) {
        synchronized (tables) {
            Table t = tables.get(type);
            if (t == null) {
                t = new Table(type);
                db.execSQL(t.createSql());
                tables.put(type, t);
            }
            return t;
        }
    }

    private static class Table {
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        Field pk;
        boolean auto;

        Table(Class<?> type) {
            Entity entity = type.getAnnotation(Entity.class);
            name = entity != null ? entity.table() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Column column = f.getAnnotation(Column.class);
                    if (column == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    if (column.pk() && pk == null) {
                        pk = f;
                        auto = column.auto();
                    }
                }
            }
        }

        boolean isAutoInteger() {
            Class<?> t = pk.getType();
            return auto && (t == Long.class || t == long.class || t == Integer.class || t == int.class);
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("create table if not exists ").append(name).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Field f = columns.get(i);
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(f.getName()).append(' ').append(sqlType(f.getType()));
                if (f == pk) {
                    sb.append(isAutoInteger() ? " primary key autoincrement" : " primary key");
                }
            }
            return sb.append(')').toString();
        }

        private static String sqlType(Class<?> t) {
            if (t == Long.class || t == long.class || t == Integer.class || t == int.class
                    || t == Short.class || t == short.class || t == Boolean.class || t == boolean.class) {
                return "INTEGER";
            }
            if (t == Double.class || t == double.class || t == Float.class || t == float.class) {
                return "REAL";
            }
            return "TEXT";
        }
    }
}
