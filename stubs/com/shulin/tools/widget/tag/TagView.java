// Stand-in for com.shulin.tools.widget.tag.TagView (not served): a row of tags, one TextView each;
// a tap on a tag reports it.
package com.shulin.tools.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a tag list and rebuilds one TextView per tag after each change; a tap hands that tag to
 * the listener.
 */
public class TagView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, TagItem tag);
    }

    private final List<TagItem> tags = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<TagItem> list) {
        tags.clear();
        tags.addAll(list);
        show();
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public void addTag(int index, TagItem tag) {
        tags.add(index, tag);
        show();
    }

    public void removeAll() {
        tags.clear();
        show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void show() {
        removeAllViews();
        for (TagItem tag : new ArrayList<>(tags)) {
            TextView view = new TextView(getContext());
            view.setText(tag.text);
            view.setTextColor(tag.textColor);
            if (tag.backgroundRes != 0) view.setBackgroundResource(tag.backgroundRes);
            view.setPadding(8, 2, 8, 2);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, tag);
            });
            addView(view);
        }
    }
}
