// Small working replacement for MultiRowsRadioGroup, outside code that no package registry serves.
// The layouts hold their RadioButtons directly inside this group, so the plain
// android.widget.RadioGroup exclusivity, clearCheck and OnCheckedChangeListener do all the work.
package com.linfaxin.multirowsradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class MultiRowsRadioGroup extends RadioGroup {
    public MultiRowsRadioGroup(Context context) {
        super(context);
    }

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
