// Stands in for com.litesuits.orm.db.assit.WhereBuilder (LiteOrm): a WHERE clause whose values are SQL parameters.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<>();

    public WhereBuilder equals(String column, Object value) {
        where.append('"').append(column.replace("\"", "\"\"")).append('"');
        if (value == null) {
            where.append(" IS NULL");
        } else {
            where.append("=?");
            whereArgs.add(toArg(value));
        }
        return this;
    }

    public WhereBuilder and() {
        where.append(" AND ");
        return this;
    }

    public String createWhereString() {
        return where.toString();
    }

    public String[] transToStringArray() {
        return whereArgs.toArray(new String[0]);
    }

    /** Values go to SQLite as text; a boolean as 1 or 0, the way it is stored. */
    static String toArg(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
