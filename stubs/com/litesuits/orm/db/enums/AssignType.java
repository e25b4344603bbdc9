// Stands in for com.litesuits.orm.db.enums.AssignType (LiteOrm): who assigns a primary key, the code or the database.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object carries its own key; saving a key that exists replaces that row. */
    BY_MYSELF,
    /** The database numbers new rows; a key of 0 means not saved yet. */
    AUTO_INCREMENT
}
