// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves: the
// interface of items that give their own wheel label.
package com.contrarywind.b;

public interface PickerViewData {

    String getPickerViewText();
}
