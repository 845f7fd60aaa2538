// Stand-in for com.shulin.tools.widget.RoundImageView2 (the unserved com.shulin.tools library): an
// ImageView clipped to a circle, as RoundImageView.
package com.shulin.tools.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RoundImageView2 extends RoundImageView {
    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
