// Stand-in for com.shulin.tools.widget.nestedscrolling.SpringScrollView (the unserved com.shulin.tools
// library): a vertical scroll view (the library adds a spring over-scroll).
package com.shulin.tools.widget.nestedscrolling;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class SpringScrollView extends NestedScrollView {
    public SpringScrollView(Context context) {
        super(context);
    }

    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
