// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves: the
// builder of a time picker, with the chain setters the app calls. Wheel styling (colours, sizes,
// spacing, offsets) is not reproduced.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.timeSelectListener = listener;
    }

    /**
     * The date selected when the picker opens.
     */
    public TimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * A layout shown above the wheels; the listener gets its root to wire its own buttons.
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        mPickerOptions.layoutRes = layoutRes;
        mPickerOptions.customListener = customListener;
        return this;
    }

    /**
     * Submit text colour (the custom layout has its own button).
     */
    public TimePickerBuilder setSubmitColor(int textColorConfirm) {
        return this;
    }

    /**
     * Divider colour.
     */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    /**
     * Wheel text size.
     */
    public TimePickerBuilder setContentTextSize(int textSize) {
        return this;
    }

    /**
     * Which of year, month, day, hour, minute and second get a wheel.
     */
    public TimePickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mPickerOptions.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public TimePickerBuilder setTextXOffset(int xOffsetYear, int xOffsetMonth, int xOffsetDay,
                                            int xOffsetHours, int xOffsetMinutes, int xOffsetSeconds) {
        return this;
    }

    /**
     * Whether the wheels wrap around.
     */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
