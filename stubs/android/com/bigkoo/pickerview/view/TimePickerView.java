// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves: a date
// and time picker. The caller's custom layout sits on top; below it one wheel per shown field (year to
// second), limited to the given range. returnData() calls back with the chosen date.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * The wheels here are platform NumberPickers in a Dialog, not the library's own wheel views in its
 * default overlay. Only the year wheel follows startDate and endDate. The month, day and time
 * wheels keep their full ranges, and returnData pulls an out-of-range choice back to the nearest
 * limit; the library instead narrows those wheels at the edges of the range. The callback gets the
 * wheel row as its view, where the library passes the view given to show.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mInitial;
    private final LinearLayout mWheelRow;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mInitial = pickerOptions.date != null ? (Calendar) pickerOptions.date.clone() : Calendar.getInstance();
        clamp(mInitial);

        LinearLayout content = new LinearLayout(pickerOptions.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (pickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(pickerOptions.context).inflate(pickerOptions.layoutRes, content, false);
            content.addView(custom);
            if (pickerOptions.customListener != null) {
                pickerOptions.customListener.customLayout(custom);
            }
        }

        mWheelRow = new LinearLayout(pickerOptions.context);
        mWheelRow.setOrientation(LinearLayout.HORIZONTAL);
        mWheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!pickerOptions.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(pickerOptions.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mWheels[i] = wheel;
            mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(pickerOptions.context);
            label.setText(pickerOptions.labels[i]);
            mWheelRow.addView(label);
        }
        setRange(0, yearOf(pickerOptions.startDate, 1900), yearOf(pickerOptions.endDate, 2100), mInitial.get(Calendar.YEAR));
        setRange(1, 1, 12, mInitial.get(Calendar.MONTH) + 1);
        setRange(2, 1, mInitial.getActualMaximum(Calendar.DAY_OF_MONTH), mInitial.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, mInitial.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, mInitial.get(Calendar.MINUTE));
        setRange(5, 0, 59, mInitial.get(Calendar.SECOND));
        NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mWheels[2] != null) {
                    Calendar month = (Calendar) mInitial.clone();
                    month.set(Calendar.DAY_OF_MONTH, 1);
                    if (mWheels[0] != null) {
                        month.set(Calendar.YEAR, mWheels[0].getValue());
                    }
                    if (mWheels[1] != null) {
                        month.set(Calendar.MONTH, mWheels[1].getValue() - 1);
                    }
                    int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                    setRange(2, 1, maxDay, Math.min(mWheels[2].getValue(), maxDay));
                }
            }
        };
        for (int i = 0; i < 2; i++) {
            if (mWheels[i] != null) {
                mWheels[i].setOnValueChangedListener(monthListener);
            }
        }
        content.addView(mWheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    /**
     * Reads the wheels and calls back with the chosen date, kept inside the range.
     */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar chosen = readWheels();
            clamp(chosen);
            mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), mWheelRow);
        }
    }

    private Calendar readWheels() {
        Calendar calendar = (Calendar) mInitial.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null) {
                calendar.set(FIELDS[i], i == 1 ? mWheels[i].getValue() - 1 : mWheels[i].getValue());
            } else if (i == 2) {
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(mInitial.get(Calendar.DAY_OF_MONTH),
                        calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        return calendar;
    }

    private void setRange(int index, int min, int max, int value) {
        NumberPicker wheel = mWheels[index];
        if (wheel == null) {
            return;
        }
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
    }

    private void clamp(Calendar calendar) {
        if (mPickerOptions.startDate != null && calendar.before(mPickerOptions.startDate)) {
            calendar.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && calendar.after(mPickerOptions.endDate)) {
            calendar.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    private static int yearOf(Calendar calendar, int fallback) {
        return calendar == null ? fallback : calendar.get(Calendar.YEAR);
    }
}
