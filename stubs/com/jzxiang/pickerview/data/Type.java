// Stands in for com.jzxiang.pickerview.data.Type (jzxiang TimePickerDialog): which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
