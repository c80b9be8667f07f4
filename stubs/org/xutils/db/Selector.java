// Part of the org.xutils stand-in (xUtils 3, not on Maven Central): a query over one entity
// table, e.g. selector(X.class).where("a", "=", v).orderBy("b", true).findAll().
package org.xutils.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public class Selector<T> {
    private final DbManager db;
    private final TableInfo<T> table;
    private final WhereBuilder where = WhereBuilder.b();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = 0;

    public Selector(DbManager db, TableInfo<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        where.and(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        where.and(columnName, op, value);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        where.or(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.add(columnName + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public T findFirst() throws DbException {
        int oldLimit = limit;
        limit = 1;
        List<T> rows = findAll();
        limit = oldLimit;
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * This never returns null, and findFirst gives null only when no row matches. In xUtils 3,
     * findAll and findFirst return null when the table does not exist.
     */
    public List<T> findAll() throws DbException {
        return db.query(table, build("*"), where.args());
    }

    public long count() throws DbException {
        return db.count(build("count(*)"), where.args());
    }

    private String build(String what) throws DbException {
        StringBuilder sql = new StringBuilder("SELECT ").append(what).append(" FROM ").append(table.quotedName());
        if (!where.isEmpty()) {
            sql.append(" WHERE ").append(where.toSql(table));
        }
        if (!orderBy.isEmpty() && !what.startsWith("count")) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                String[] parts = orderBy.get(i).split(" ");
                table.column(parts[0]);
                sql.append(i == 0 ? "" : ", ").append('"').append(parts[0]).append("\" ").append(parts[1]);
            }
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }
}
