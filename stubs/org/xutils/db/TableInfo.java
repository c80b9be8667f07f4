// Part of the org.xutils stand-in (xUtils 3, not on Maven Central): how an entity class maps to
// its table, read from its @Table/@Column annotations (fields of superclasses included).
package org.xutils.db;

import android.content.ContentValues;
import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class TableInfo<T> {
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final Map<Class<?>, TableInfo<?>> CACHE = new HashMap<>();

    public final String name;
    public final String onCreated;
    public final ColumnInfo id;
    final List<ColumnInfo> columns = new ArrayList<>();
    private final Class<T> type;

    private TableInfo(Class<T> type) throws DbException {
        Table t = type.getAnnotation(Table.class);
        if (t == null) {
            throw new DbException("no @Table on " + type.getName());
        }
        this.type = type;
        // Table and column names must be plain identifiers here, or the constructor throws
        // DbException. xUtils 3 takes the annotated names without such a check.
        this.name = checkName(t.name());
        this.onCreated = t.onCreated();
        ColumnInfo idColumn = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                ColumnInfo info = new ColumnInfo(checkName(col.name()), f, col);
                columns.add(info);
                if (col.isId() && idColumn == null) {
                    idColumn = info;
                }
            }
        }
        this.id = idColumn;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> TableInfo<T> of(Class<T> type) throws DbException {
        TableInfo<T> info = (TableInfo<T>) CACHE.get(type);
        if (info == null) {
            info = new TableInfo<>(type);
            CACHE.put(type, info);
        }
        return info;
    }

    static String checkName(String name) throws DbException {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new DbException("bad name: " + name);
        }
        return name;
    }

    public String quotedName() {
        return "\"" + name + "\"";
    }

    public ColumnInfo requireId() throws DbException {
        if (id == null) {
            throw new DbException("no id column in " + name);
        }
        return id;
    }

    public ColumnInfo column(String columnName) throws DbException {
        for (ColumnInfo c : columns) {
            if (c.name.equals(columnName)) {
                return c;
            }
        }
        throw new DbException("no column " + columnName + " in " + name);
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName()).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo c = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append('"').append(c.name).append("\" ");
            if (c == id) {
                sql.append(c.isAutoId() ? "INTEGER PRIMARY KEY AUTOINCREMENT" : c.sqlType() + " PRIMARY KEY");
            } else {
                sql.append(c.sqlType());
            }
            if (c.property.length() > 0) {
                sql.append(' ').append(c.property);
            }
        }
        return sql.append(")").toString();
    }

    public String idClause() {
        return "\"" + id.name + "\"=?";
    }

    public String[] idArgs(Object entity) throws DbException {
        return new String[]{WhereBuilder.toArg(id.get(entity))};
    }

    /** True when the entity has an id to match: not null, and not 0 for an autoincrement key. */
    public boolean hasIdValue(Object entity) throws DbException {
        if (id == null) {
            return false;
        }
        Object v = id.get(entity);
        if (v == null) {
            return false;
        }
        return !(id.isAutoId() && ((Number) v).longValue() == 0);
    }

    /** Column values of the entity; an autoincrement id is left out when skipAutoId is set. */
    public ContentValues toValues(Object entity, boolean skipAutoId) throws DbException {
        ContentValues values = new ContentValues();
        for (ColumnInfo c : columns) {
            if (c == id && c.isAutoId() && skipAutoId) {
                continue;
            }
            c.put(values, c.get(entity));
        }
        return values;
    }

    public void setAutoId(Object entity, long rowId) throws DbException {
        if (id != null && id.isAutoId() && rowId != -1) {
            try {
                Class<?> t = id.field.getType();
                if (t == int.class || t == Integer.class) {
                    id.field.set(entity, (int) rowId);
                } else {
                    id.field.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    public T fromCursor(Cursor cursor) throws DbException {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (ColumnInfo c : columns) {
                int index = cursor.getColumnIndex(c.name);
                if (index >= 0) {
                    c.read(entity, cursor, index);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public static final class ColumnInfo {
        public final String name;
        final Field field;
        final String property;
        final boolean autoGen;

        ColumnInfo(String name, Field field, Column column) {
            this.name = name;
            this.field = field;
            this.property = column.property();
            this.autoGen = column.autoGen();
        }

        boolean isAutoId() {
            Class<?> t = field.getType();
            return autoGen && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
        }

        String sqlType() {
            Class<?> t = field.getType();
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "INTEGER";
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void put(ContentValues values, Object v) {
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof byte[]) {
                values.put(name, (byte[]) v);
            } else if (v instanceof Boolean) {
                values.put(name, ((Boolean) v) ? 1L : 0L);
            } else if (v instanceof Date) {
                values.put(name, ((Date) v).getTime());
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(name, ((Number) v).longValue());
            } else {
                values.put(name, String.valueOf(v));
            }
        }

        void read(Object entity, Cursor c, int i) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            if (t == String.class) {
                field.set(entity, c.getString(i));
            } else if (t == int.class || t == Integer.class) {
                field.set(entity, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                field.set(entity, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                field.set(entity, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                field.set(entity, (byte) c.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(entity, c.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                field.set(entity, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                field.set(entity, c.getDouble(i));
            } else if (t == byte[].class) {
                field.set(entity, c.getBlob(i));
            } else if (t == Date.class) {
                field.set(entity, new Date(c.getLong(i)));
            } else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (s.length() > 0) {
                    field.set(entity, s.charAt(0));
                }
            }
        }
    }
}
