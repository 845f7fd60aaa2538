/*
 * Holds the views of a system message's details layout as typed final fields under a
 * RelativeLayout root. There is no inflate, so the caller finds the views and passes them in.
 */
package app.module.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.shulin.tools.widget.RoundImageView;

/** Binding of a system message's details (activity_message_details). */
public final class ActivityMessageDetailsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivOfficial;

    @NonNull
    public final RoundImageView riv;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * ivBack and ivOfficial are both ImageViews, and tvContent, tvName and tvTime are all
     * TextViews, so a swapped argument still compiles; pass each one in the order of the parameter
     * names.
     */
    public ActivityMessageDetailsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
            @NonNull ImageView ivBack, @NonNull ImageView ivOfficial, @NonNull RoundImageView riv,
            @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.ivOfficial = ivOfficial;
        this.riv = riv;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
