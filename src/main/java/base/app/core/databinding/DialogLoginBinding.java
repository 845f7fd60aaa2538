/*
 * Binds the login dialog. inflate builds the layout, optionally adds it to a parent, and keeps the
 * root and the btn_login view, a TextView, in final fields.
 */
package base.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout dialog_login. */
public final class DialogLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView btnLogin;

    public DialogLoginBinding(LinearLayout rootView, TextView btnLogin) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_login, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // If btn_login is missing from the layout, btnLogin is null. If the top view isn't a
        // LinearLayout, the cast throws.
        return new DialogLoginBinding((LinearLayout) root, root.findViewById(R.id.btn_login));
    }
}
