/*
 * Binds the confirm dialog: a content TextView plus cancel and confirm TextViews under a
 * LinearLayout root, all found once by id in inflate and kept in final fields.
 */
package base.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout dialog_confirm. */
public final class DialogConfirmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvContent;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    /**
     * tvCancel and tvConfirm share a type and sit next to each other. Swapping them in inflate's
     * argument list would compile and bind each field to the other view.
     */
    public DialogConfirmBinding(LinearLayout rootView, TextView tvContent, TextView tvCancel, TextView tvConfirm) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Needs a non-null parent when attach is true.
     */
    public static DialogConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new DialogConfirmBinding((LinearLayout) root, root.findViewById(R.id.tv_content), root.findViewById(R.id.tv_cancel), root.findViewById(R.id.tv_confirm));
    }
}
