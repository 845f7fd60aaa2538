/*
 * Holds the 33 views of the activity_vip_v3 layout, found by id in the private constructor under a
 * FrameLayout root. Both inflate overloads inflate without attaching, add the root to parent only
 * when asked, and end in bind. Bind is also the entry point for a root that was inflated
 * elsewhere. Every field is final and set once, so a binding always describes the one view tree it
 * was built from.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.widget.DragFloatActionView;
import com.telvetec.breas.mvvm.view.widget.TextSwitchView;

/** Binding of activity_vip_v3, the VIP purchase page. */
public final class ActivityVipV3Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SpringLayout sl;

    @NonNull
    public final NestedScrollView nsv;

    @NonNull
    public final ImageView ivTop;

    /**
     * bgUserContent, viewLogin and couponGroup are typed as plain View. Callers get only View
     * methods, such as visibility and click listeners, whatever widget the layout puts at those
     * ids.
     */
    @NonNull
    public final View bgUserContent;

    @NonNull
    public final ImageView riv;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvVipTag;

    @NonNull
    public final ImageView ivNameplateVip;

    @NonNull
    public final TextView tvUid;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ImageView ivTime;

    @NonNull
    public final View viewLogin;

    /**
     * TextSwitchView, and DragFloatActionView for dragFloat, come from the widget package under
     * com.telvetec.breas.mvvm.view. The layout must use these classes or subclasses at those ids.
     */
    @NonNull
    public final TextSwitchView textSwitch;

    @NonNull
    public final RecyclerView rvSvip;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rcVipPrivilege;

    @NonNull
    public final RecyclerView userRv;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvService;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivService;

    @NonNull
    public final FrameLayout flTopBlack;

    @NonNull
    public final ImageView ivBackTop;

    @NonNull
    public final ImageView ivServiceTop;

    @NonNull
    public final View couponGroup;

    @NonNull
    public final TextView tvCouponPrice;

    @NonNull
    public final TextView tvPayContent;

    @NonNull
    public final TextView money;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvServiceBottom;

    @NonNull
    public final DragFloatActionView dragFloat;

    /**
     * Each findViewById result is cast to its field's type. A view of another class at an id
     * throws ClassCastException during construction, and an id absent from the layout leaves that
     * field null.
     */
    private ActivityVipV3Binding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under the root, so with duplicate ids the first
        // match found is the one stored.
        this.sl = rootView.findViewById(R.id.sl);
        this.nsv = rootView.findViewById(R.id.nsv);
        this.ivTop = rootView.findViewById(R.id.iv_top);
        this.bgUserContent = rootView.findViewById(R.id.bg_user_content);
        this.riv = rootView.findViewById(R.id.riv);
        this.tvNickName = rootView.findViewById(R.id.tv_nick_name);
        this.tvVipTag = rootView.findViewById(R.id.tv_vip_tag);
        this.ivNameplateVip = rootView.findViewById(R.id.iv_nameplate_vip);
        this.tvUid = rootView.findViewById(R.id.tv_uid);
        this.tvTime = rootView.findViewById(R.id.tv_time);
        this.ivTime = rootView.findViewById(R.id.iv_time);
        this.viewLogin = rootView.findViewById(R.id.view_login);
        this.textSwitch = rootView.findViewById(R.id.text_switch);
        this.rvSvip = rootView.findViewById(R.id.rv_svip);
        this.rv = rootView.findViewById(R.id.rv);
        this.rcVipPrivilege = rootView.findViewById(R.id.rc_vip_privilege);
        this.userRv = rootView.findViewById(R.id.user_rv);
        this.tvTips = rootView.findViewById(R.id.tv_tips);
        this.tvService = rootView.findViewById(R.id.tv_service);
        this.fl = rootView.findViewById(R.id.fl);
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.ivService = rootView.findViewById(R.id.iv_service);
        this.flTopBlack = rootView.findViewById(R.id.fl_top_black);
        this.ivBackTop = rootView.findViewById(R.id.iv_back_top);
        this.ivServiceTop = rootView.findViewById(R.id.iv_service_top);
        this.couponGroup = rootView.findViewById(R.id.coupon_group);
        this.tvCouponPrice = rootView.findViewById(R.id.tv_coupon_price);
        this.tvPayContent = rootView.findViewById(R.id.tv_pay_content);
        this.money = rootView.findViewById(R.id.money);
        this.tvDiscount = rootView.findViewById(R.id.tv_discount);
        this.tvPay = rootView.findViewById(R.id.tv_pay);
        this.tvServiceBottom = rootView.findViewById(R.id.tv_service_bottom);
        this.dragFloat = rootView.findViewById(R.id.drag_float);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipV3Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes give no layout params, and the
        // caller sets its size when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than parent.
        // Attaching is done on the next line and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_vip_v3, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityVipV3Binding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the inflated root is a FrameLayout.
        return new ActivityVipV3Binding((FrameLayout) rootView);
    }
}
