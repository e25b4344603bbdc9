// Stands in for com.jzxiang.pickerview.TimePickerDialog (jzxiang TimePickerDialog): a dialog of number wheels for a date (and time) within a range.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder config = new Builder();
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setBackgroundColor(config.themeColor);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button(context, config.cancelString);
        TextView title = new TextView(context);
        title.setText(config.titleString);
        title.setTextColor(config.toolBarTextColor);
        title.setGravity(Gravity.CENTER);
        Button sure = button(context, config.sureString);
        toolbar.addView(cancel);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sure);
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(clamp(config.currentMillseconds));
        Calendar min = calendar(config.minMillseconds);
        Calendar max = calendar(config.maxMillseconds);
        year = wheel(context, wheels, min.get(Calendar.YEAR), max.get(Calendar.YEAR), current.get(Calendar.YEAR), config.yearText);
        month = wheel(context, wheels, 1, 12, current.get(Calendar.MONTH) + 1, config.monthText);
        day = wheel(context, wheels, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH), config.dayText);
        if (config.type == Type.ALL) {
            hour = wheel(context, wheels, 0, 23, current.get(Calendar.HOUR_OF_DAY), config.hourText);
            minute = wheel(context, wheels, 0, 59, current.get(Calendar.MINUTE), config.minuteText);
        }
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
        root.addView(wheels);

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            if (config.callBack != null) {
                config.callBack.onDateSet(this, getCurrentMillSeconds());
            }
            dismiss();
        });
        dialog.setContentView(root);
        return dialog;
    }

    /** The picked time, kept within the minimum and the maximum. */
    public long getCurrentMillSeconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, Math.min(day.getValue(), day.getMaxValue()),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        return clamp(c.getTimeInMillis());
    }

    private long clamp(long millis) {
        if (config.minMillseconds > 0 && millis < config.minMillseconds) {
            millis = config.minMillseconds;
        }
        if (config.maxMillseconds > 0 && millis > config.maxMillseconds) {
            millis = config.maxMillseconds;
        }
        return millis;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        if (millis > 0) {
            c.setTimeInMillis(millis);
        }
        return c;
    }

    private Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(config.toolBarTextColor);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private NumberPicker wheel(Context context, LinearLayout parent, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(value, picker.getMaxValue())));
        picker.setWrapSelectorWheel(config.cyclic);
        parent.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(config.wheelItemTextSelectorColor);
        label.setTextSize(config.wheelItemTextSize);
        parent.addView(label);
        return picker;
    }

    public static class Builder {
        private Type type = Type.ALL;
        private OnDateSetListener callBack;
        private String cancelString = "Cancel";
        private String sureString = "Sure";
        private String titleString = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        private boolean cyclic = true;
        private long minMillseconds;
        private long maxMillseconds;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor = 0xFFE60012;
        private int toolBarTextColor = Color.WHITE;
        private int wheelItemTextNormalColor = Color.GRAY;
        private int wheelItemTextSelectorColor = Color.BLACK;
        private int wheelItemTextSize = 12;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            this.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            this.cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            this.sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            this.yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            this.monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            this.dayText = day;
            return this;
        }

        public Builder setHourText(String hour) {
            this.hourText = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            this.minuteText = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            this.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            this.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            this.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            this.toolBarTextColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
