// Part of the org.xutils stand-in (xUtils 3, not on Maven Central): a WHERE clause of
// "column op value" terms joined by AND/OR; values become parameters.
package org.xutils.db;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
    private static final List<String> OPS = Arrays.asList("=", "==", "!=", "<>", "<", ">", "<=", ">=",
            "LIKE", "NOT LIKE", "IN", "NOT IN");

    private final List<Object[]> terms = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        terms.add(new Object[]{"AND", columnName, op, value});
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        terms.add(new Object[]{"OR", columnName, op, value});
        return this;
    }

    public boolean isEmpty() {
        return terms.isEmpty();
    }

    private final List<String> args = new ArrayList<>();

    /** The clause with '?' for each value; args() then holds the values in order. */
    public String toSql(TableInfo<?> table) throws DbException {
        // xUtils 3 gives the clause from toString with the values written into it. This stub
        // leaves toString as Object's, so a caller needs this call followed by args().
        args.clear();
        StringBuilder sql = new StringBuilder();
        for (Object[] term : terms) {
            if (sql.length() > 0) {
                sql.append(' ').append(term[0]).append(' ');
            }
            String column = (String) term[1];
            table.column(column);
            String op = term[2] == null ? "" : ((String) term[2]).trim().toUpperCase(Locale.US);
            // Any operator outside OPS throws DbException here, BETWEEN among them, while xUtils 3
            // accepts BETWEEN with a two-value range.
            if (!OPS.contains(op)) {
                throw new DbException("bad operator: " + term[2]);
            }
            Object value = term[3];
            sql.append('"').append(column).append("\" ");
            if (op.endsWith("IN")) {
                Collection<?> values = value instanceof Collection ? (Collection<?>) value
                        : value instanceof Object[] ? Arrays.asList((Object[]) value) : Arrays.asList(value);
                sql.append(op).append(" (");
                int i = 0;
                for (Object v : values) {
                    sql.append(i++ == 0 ? "?" : ",?");
                    args.add(toArg(v));
                }
                sql.append(')');
            } else if (value == null && (op.equals("=") || op.equals("=="))) {
                sql.append("IS NULL");
            } else if (value == null && (op.equals("!=") || op.equals("<>"))) {
                sql.append("IS NOT NULL");
            } else {
                sql.append(op).append(" ?");
                args.add(toArg(value));
            }
        }
        return sql.toString();
    }

    public String[] args() {
        return args.toArray(new String[0]);
    }

    static String toArg(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? "1" : "0";
        }
        if (v instanceof Date) {
            return String.valueOf(((Date) v).getTime());
        }
        return String.valueOf(v);
    }
}
