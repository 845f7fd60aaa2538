/*
 * Inflates one recharge item and finds its three text views. Every path goes through bind, which
 * wraps a view in the private constructor where the lookups happen.
 */
package app.reader.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of item_wallet_pay, one recharge item in the wallet. */
public final class ItemWalletPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvCenterInfo;

    private ItemWalletPayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvPrice = rootView.findViewById(R.id.tv_price);
        this.tvCenterInfo = rootView.findViewById(R.id.tv_center_info);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalletPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, using parent only for layout params, and adds the row itself
        // when asked; so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_wallet_pay, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemWalletPayBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view is not a LinearLayout, for example a view
        // from another layout.
        return new ItemWalletPayBinding((LinearLayout) rootView);
    }
}
