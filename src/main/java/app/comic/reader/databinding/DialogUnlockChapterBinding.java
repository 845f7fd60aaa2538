/*
 * Holds the dialog_unlock_chapter content: a LinearLayout root and five TextViews (tvVoucher,
 * tvVip, tvAd, tvCannotWait and tvClose), found once in inflate. getRoot returns the root to use
 * as a dialog's content view.
 */
package app.comic.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout dialog_unlock_chapter. */
public final class DialogUnlockChapterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvVoucher;
    public final TextView tvVip;
    public final TextView tvAd;
    public final TextView tvCannotWait;
    public final TextView tvClose;

    public DialogUnlockChapterBinding(LinearLayout rootView, TextView tvVoucher, TextView tvVip, TextView tvAd, TextView tvCannotWait, TextView tvClose) {
        this.rootView = rootView;
        this.tvVoucher = tvVoucher;
        this.tvVip = tvVip;
        this.tvAd = tvAd;
        this.tvCannotWait = tvCannotWait;
        this.tvClose = tvClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogUnlockChapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * All five lookups return TextViews, so a wrong or missing id does not fail here. It leaves a
     * null field that fails when first used. A true attach also needs a non-null parent.
     */
    public static DialogUnlockChapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_unlock_chapter, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new DialogUnlockChapterBinding((LinearLayout) root, root.findViewById(R.id.tv_voucher), root.findViewById(R.id.tv_vip), root.findViewById(R.id.tv_ad), root.findViewById(R.id.tv_cannot_wait), root.findViewById(R.id.tv_close));
    }
}
