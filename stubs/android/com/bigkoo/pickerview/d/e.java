// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves: the
// obfuscated name under which the app also uses OnOptionsSelectListener.
package com.bigkoo.pickerview.d;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public interface e extends OnOptionsSelectListener {
}
