// Stand-in for com.antiless.support.widget.TabLayout: material's TabLayout under the old name.
package com.antiless.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Material's TabLayout; Tab and OnTabSelectedListener are its inherited member types.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
