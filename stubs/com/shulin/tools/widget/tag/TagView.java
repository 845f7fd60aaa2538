// Stand-in for com.shulin.tools.widget.tag.TagView (not served): a row of tags, one TextView each.
package com.shulin.tools.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TagView extends LinearLayout {
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<TagItem> tags) {
        removeAllViews();
        for (TagItem tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.text);
            view.setTextColor(tag.textColor);
            if (tag.backgroundRes != 0) view.setBackgroundResource(tag.backgroundRes);
            view.setPadding(8, 2, 8, 2);
            addView(view);
        }
    }
}
