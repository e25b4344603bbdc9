// Stands in for com.litesuits.orm.db.assit.QueryBuilder (LiteOrm): which class to read and the conditions its rows must meet.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> clazz;
    private final WhereBuilder whereBuilder = new WhereBuilder();

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.equals(column, value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        whereBuilder.and();
        return this;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
