// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves: the
// obfuscated name under which the app also uses OptionsPickerBuilder (a(float) = setLineSpacingMultiplier,
// a() = build). Wheel styling (text size and colour, spacing, divider) is not reproduced.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.f.b;

public class a {
    private final PickerOptions mPickerOptions;

    public a(Context context, e listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    /**
     * Wheel text size.
     */
    public a j(int textSize) {
        return this;
    }

    /**
     * Item spacing.
     */
    public a i(int size) {
        return this;
    }

    /**
     * Submit text.
     */
    public a a(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * Cancel text.
     */
    public a b(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * Title text.
     */
    public a c(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    /**
     * Submit and cancel text size.
     */
    public a h(int textSizeSubmitCancel) {
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /**
     * Line spacing.
     */
    public a a(float lineSpacingMultiplier) {
        return this;
    }

    /**
     * Submit text colour.
     */
    public a l(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * Divider colour.
     */
    public a k(int dividerColor) {
        return this;
    }

    /**
     * Cancel text colour.
     */
    public a b(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    /**
     * Title bar background colour.
     */
    public a a(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    /**
     * Wheel text colour.
     */
    public a g(int textColorCenter) {
        return this;
    }

    /**
     * Wheel background colour.
     */
    public a f(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * Builds the picker.
     */
    public <T> b<T> a() {
        return new b<>(mPickerOptions);
    }
}
