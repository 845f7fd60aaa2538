// Stand-in for com.shulin.tools.widget.tag.TagItem (not served): one tag's text and look.
package com.shulin.tools.widget.tag;

public class TagItem {
    public final String text;
    public int backgroundRes;
    public int textColor;

    public TagItem(String text) {
        this.text = text;
    }

    public int getBackgroundRes() { return backgroundRes; }
    public void setBackgroundRes(int res) { backgroundRes = res; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
}
