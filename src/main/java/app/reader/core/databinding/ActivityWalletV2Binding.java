/*
 * Holds the wallet layout's twelve views as typed final fields under its ConstraintLayout root. It
 * has no inflate or bind, so the caller finds each view and passes it to the constructor. The
 * constructor stores them without checking, so a wrong view shows up only when its field is used.
 */
package app.reader.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shulin.tools.widget.banner.Banner;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.mvvm.view.widget.DragFloatActionView;

/** Binding of the wallet layout, which the screen inflates by id and binds by hand. */
public final class ActivityWalletV2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final TextView balance;

    /**
     * A ConstraintLayout that is separate from rootView, though it has the same type.
     */
    @NonNull
    public final ConstraintLayout clWalletTop;

    @NonNull
    public final CardView cvAd;

    @NonNull
    public final DragFloatActionView floatService;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView icBack;

    @NonNull
    public final ImageView serviceChat;

    @NonNull
    public final LinearLayout llWalletPay;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SpringLayout springLayout;

    @NonNull
    public final TextView tvToService;

    /**
     * balance and tvToService are both TextViews, and icBack and serviceChat are both ImageViews,
     * so swapped arguments compile; pass them in parameter order.
     */
    public ActivityWalletV2Binding(@NonNull ConstraintLayout rootView,
            @NonNull Banner banner,
            @NonNull TextView balance,
            @NonNull ConstraintLayout clWalletTop,
            @NonNull CardView cvAd,
            @NonNull DragFloatActionView floatService,
            @NonNull FrameLayout fl,
            @NonNull ImageView icBack,
            @NonNull ImageView serviceChat,
            @NonNull LinearLayout llWalletPay,
            @NonNull RecyclerView rv,
            @NonNull SpringLayout springLayout,
            @NonNull TextView tvToService) {
        this.rootView = rootView;
        this.banner = banner;
        this.balance = balance;
        this.clWalletTop = clWalletTop;
        this.cvAd = cvAd;
        this.floatService = floatService;
        this.fl = fl;
        this.icBack = icBack;
        this.serviceChat = serviceChat;
        this.llWalletPay = llWalletPay;
        this.rv = rv;
        this.springLayout = springLayout;
        this.tvToService = tvToService;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the outer ConstraintLayout, not clWalletTop.
        return rootView;
    }
}
