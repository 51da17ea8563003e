/*
 * Builds a platform DatePickerDialog that opens on today's date. The chosen year, month and day
 * become a Date, passed to the listener with the DatePicker view. Of the type flags only the month
 * flag is read: when it is false, the picker is limited to the current month.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * 时间选择器：以系统的日期选择框选年、月、日，选定后交给 {@link OnTimeSelectListener}
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    /** 年、月、日、时、分、秒 各列是否显示 */
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public DatePickerDialog build() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Calendar.set keeps the current time of day, so the Date carries the present hours
            // and minutes on the picked day; the month is zero-based, as the platform passes it.
            picked.set(year, month, dayOfMonth);
            listener.onTimeSelect(picked.getTime(), view);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Reads index 1, so an array given to setType needs at least two entries.
        if (!type[1]) {
            // 只选日时限在本月内
            Calendar first = Calendar.getInstance();
            first.set(Calendar.DAY_OF_MONTH, 1);
            Calendar last = Calendar.getInstance();
            // getActualMaximum gives the real last day of the month, for example 30 for April or
            // 28 or 29 for February.
            last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Both bounds keep the current time of day, not midnight.
            dialog.getDatePicker().setMinDate(first.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(last.getTimeInMillis());
        }
        return dialog;
    }
}
