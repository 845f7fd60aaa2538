/*
 * Gives typed access to a reply row from item_reply: its nickname and content text views.
 * ReplyItem inflates it with attach false, because the RecyclerView adds rows itself, and sets
 * both texts on each bind.
 */
package core.comic.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_reply. */
public final class ItemReplyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvNickname;
    public final TextView tvContent;

    public ItemReplyBinding(LinearLayout rootView, TextView tvNickname, TextView tvContent) {
        this.rootView = rootView;
        this.tvNickname = tvNickname;
        this.tvContent = tvContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemReplyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemReplyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_reply, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // The cast requires a LinearLayout root. Both text views are found once here, so binding a
        // recycled row needs no further lookup.
        return new ItemReplyBinding((LinearLayout) root, root.findViewById(R.id.tv_nickname), root.findViewById(R.id.tv_content));
    }
}
