// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves: the
// obfuscated name under which the app also uses OptionsPickerView (a = setPicker, d = show).
package com.bigkoo.pickerview.f;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class b<T> extends OptionsPickerView<T> {

    public b(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void a(List<T> options1Items) {
        setPicker(options1Items);
    }
}
