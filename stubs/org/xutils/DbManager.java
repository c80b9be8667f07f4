// Stand-in for org.xutils.DbManager (xUtils 3, not on Maven Central): a small entity store over
// SQLite for classes marked with @Table/@Column. Tables are made on first use; every value goes to
// SQLite as a parameter, and column names and operators are checked before they enter SQL.
package org.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.TableInfo;
import org.xutils.db.WhereBuilder;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbManager implements Closeable {
    private static final Map<String, DbManager> OPEN = new HashMap<>();

    private final String path;
    private final SQLiteDatabase database;
    private final Set<String> checkedTables = new HashSet<>();

    private DbManager(String path, SQLiteDatabase database) {
        this.path = path;
        this.database = database;
    }

    /** Opens (or returns the already open) database of this name in the app's database folder. */
    public static synchronized DbManager open(Context context, String dbName) {
        // Unlike xUtils 3, where x.getDb takes a DaoConfig with a database version and an upgrade
        // listener, this stub takes only a name. It keeps no version and never upgrades an
        // existing database.
        String path = context.getDatabasePath(dbName).getAbsolutePath();
        DbManager db = OPEN.get(path);
        if (db == null || !db.database.isOpen()) {
            context.getDatabasePath(dbName).getParentFile().mkdirs();
            db = new DbManager(path, SQLiteDatabase.openOrCreateDatabase(path, null));
            OPEN.put(path, db);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, table(entityType));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo<T> table = table(entityType);
        return selector(entityType).where(table.requireId().name, "=", idValue).findFirst();
    }

    public void save(Object entity) throws DbException {
        // Here, and likewise in saveOrUpdate and delete, a list is handled one item at a time with
        // no transaction, so a failure partway leaves the earlier items written. xUtils 3 runs
        // each such call inside one transaction.
        if (entity instanceof List) {
            for (Object item : (List<?>) entity) {
                save(item);
            }
            return;
        }
        TableInfo<?> table = table(entity.getClass());
        try {
            long rowId = database.insertOrThrow(table.quotedName(), null, table.toValues(entity, !table.hasIdValue(entity)));
            table.setAutoId(entity, rowId);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Updates the row with the entity's id when there is one, else inserts it (replacing a row it clashes with). */
    public void saveOrUpdate(Object entity) throws DbException {
        if (entity instanceof List) {
            for (Object item : (List<?>) entity) {
                saveOrUpdate(item);
            }
            return;
        }
        TableInfo<?> table = table(entity.getClass());
        try {
            if (table.id != null && table.hasIdValue(entity)) {
                ContentValues values = table.toValues(entity, false);
                int count = database.update(table.quotedName(), values, table.idClause(), table.idArgs(entity));
                if (count > 0) {
                    return;
                }
            }
            long rowId = database.insertWithOnConflict(table.quotedName(), null,
                    table.toValues(entity, !table.hasIdValue(entity)), SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                throw new DbException("saveOrUpdate failed: " + table.name);
            }
            table.setAutoId(entity, rowId);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all when none are named) of the entity's row. */
    public void update(Object entity, String... columnNames) throws DbException {
        TableInfo<?> table = table(entity.getClass());
        table.requireId();
        ContentValues values = table.toValues(entity, false);
        if (columnNames != null && columnNames.length > 0) {
            ContentValues chosen = new ContentValues();
            for (String name : columnNames) {
                table.column(name);
                chosen.putAll(pick(values, name));
            }
            values = chosen;
        }
        try {
            database.update(table.quotedName(), values, table.idClause(), table.idArgs(entity));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        if (entity instanceof List) {
            for (Object item : (List<?>) entity) {
                delete(item);
            }
            return;
        }
        TableInfo<?> table = table(entity.getClass());
        table.requireId();
        try {
            database.delete(table.quotedName(), table.idClause(), table.idArgs(entity));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo<?> table = table(entityType);
        delete(entityType, WhereBuilder.b(table.requireId().name, "=", idValue));
    }

    /** Deletes the rows matching the clause (all rows when it is null); returns how many went. */
    public int delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo<?> table = table(entityType);
        String clause = null;
        String[] args = null;
        if (where != null && !where.isEmpty()) {
            clause = where.toSql(table);
            args = where.args();
        }
        try {
            return database.delete(table.quotedName(), clause, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** Runs SQL the caller gives as it stands. */
    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public Cursor rawQuery(String sql, String[] args) throws DbException {
        try {
            return database.rawQuery(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void close() {
        synchronized (DbManager.class) {
            OPEN.remove(path);
        }
        database.close();
    }

    private static ContentValues pick(ContentValues values, String name) {
        ContentValues one = new ContentValues();
        if (values.containsKey(name)) {
            Object v = values.get(name);
            if (v == null) {
                one.putNull(name);
            } else if (v instanceof byte[]) {
                one.put(name, (byte[]) v);
            } else if (v instanceof Long) {
                one.put(name, (Long) v);
            } else if (v instanceof Double) {
                one.put(name, (Double) v);
            } else {
                one.put(name, String.valueOf(v));
            }
        }
        return one;
    }

    /** The table of this entity class, made in the database on first use. */
    private <T> TableInfo<T> table(Class<T> entityType) throws DbException {
        // Every call goes through here, finds and deletes included, so a missing table is always
        // made first. In xUtils 3, finds on a missing table return null and deletes do nothing,
        // without making the table.
        TableInfo<T> table = TableInfo.of(entityType);
        synchronized (checkedTables) {
            if (!checkedTables.contains(table.name)) {
                try {
                    boolean exists;
                    Cursor c = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                            new String[]{table.name});
                    try {
                        exists = c.moveToFirst() && c.getInt(0) > 0;
                    } finally {
                        c.close();
                    }
                    if (!exists) {
                        database.execSQL(table.createSql());
                        if (table.onCreated != null && table.onCreated.length() > 0) {
                            database.execSQL(table.onCreated);
                        }
                    }
                } catch (SQLException e) {
                    throw new DbException(e);
                }
                checkedTables.add(table.name);
            }
        }
        return table;
    }

    /** Rows of the query as entities; used by Selector. */
    public <T> List<T> query(TableInfo<T> table, String sql, String[] args) throws DbException {
        List<T> result = new ArrayList<>();
        try {
            Cursor c = database.rawQuery(sql, args);
            try {
                while (c.moveToNext()) {
                    result.add(table.fromCursor(c));
                }
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    public long count(String sql, String[] args) throws DbException {
        try {
            Cursor c = database.rawQuery(sql, args);
            try {
                return c.moveToFirst() ? c.getLong(0) : 0;
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }
}
