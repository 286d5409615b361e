// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves: the
// interface of items that give their own wheel label.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
