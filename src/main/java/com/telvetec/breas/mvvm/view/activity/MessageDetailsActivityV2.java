package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage;
import com.shulin.tools.widget.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.Collection;

import core.base.ui.activity.BaseActivity;
import com.common.core.util.JsonUtils;
import app.base.common.util.TimeFormatter;
import app.module.core.databinding.ActivityMessageDetailsBinding;
import app.module.core.mvvm.view.global.AppContextHolder;
import app.shared.common.ext.ViewUtils;

import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageDetailsActivityV2 extends BaseActivity<ActivityMessageDetailsBinding> {
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(2131427379, null, false);
        int id = 2131231001;
        FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
        if (fl != null) {
            id = 2131231080;
            ImageView ivBack = (ImageView) view.findViewById(2131231080);
            if (ivBack != null) {
                id = 2131231135;
                ImageView ivOfficial = (ImageView) view.findViewById(2131231135);
                if (ivOfficial != null) {
                    id = 2131231944;
                    RoundImageView riv = (RoundImageView) view.findViewById(2131231944);
                    if (riv != null) {
                        id = 2131232194;
                        TextView tvContent = (TextView) view.findViewById(2131232194);
                        if (tvContent != null) {
                            id = 2131232254;
                            TextView tvName = (TextView) view.findViewById(2131232254);
                            if (tvName != null) {
                                id = 2131232323;
                                TextView tvTime = (TextView) view.findViewById(2131232323);
                                if (tvTime != null) {
                                    ActivityMessageDetailsBinding binding = new ActivityMessageDetailsBinding(
                                            (RelativeLayout) view, fl, ivBack, ivOfficial, riv, tvContent, tvName,
                                            tvTime);
                                    Intrinsics.checkNotNullExpressionValue(binding, "ActivityMessageDetailsBi\u2026g.inflate(layoutInflater)");
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        Context context = getActivity();
        FrameLayout binding = getBinding().fl;
        Intrinsics.checkNotNullExpressionValue(binding, "binding.fl");
        Context context1 = context;
        View view = binding;
        String resourceName = "status_bar_height";
        String defaultType = "dimen";
        String defPackage = "android";
        int id = view.getContext().getResources().getIdentifier(resourceName, defaultType, defPackage);
        int top = -1;
        if (id > 0) {
            Resources resources = context1.getResources();
            int resourceId = id;
            int pixelOffset = resources.getDimensionPixelSize(resourceId);
            top = pixelOffset;
        }
        binding.setPadding(0, top, 0, 0);
        setLightStatusBar(true);

        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Bundle extras = bundle;
            String str = extras.getString("data");
            if (str != null) {
                Object data = JsonUtils.fromJson(str, SystemMessage.class);
                SystemMessage it = (SystemMessage)data;
                RoundImageView riv = getBinding().riv;
                Intrinsics.checkNotNullExpressionValue(riv, "binding.riv");
                String avatar = it.getAvatar();
                String imageUrl = avatar;
                ImageLoader imageLoader = ViewUtils.imageLoaderOf(riv, "context");
                Context rivContext = riv.getContext();
                Intrinsics.checkNotNullExpressionValue(rivContext, "context");
                ImageRequest.Builder builder = new ImageRequest.Builder(rivContext);
                builder.data(imageUrl);
                ViewUtils.loadInto(builder, riv, 2131493143, 2131493143, imageLoader);

                TextView tvName = getBinding().tvName;
                Intrinsics.checkNotNullExpressionValue(tvName, "binding.tvName");
                tvName.setText(it.getTitle());

                ImageView ivOfficial = getBinding().ivOfficial;
                Intrinsics.checkNotNullExpressionValue(ivOfficial, "binding.ivOfficial");
                String icon = it.getIcon();
                imageUrl = icon;
                imageLoader = ViewUtils.imageLoaderFor(ivOfficial, "context");
                Context officialContext = ivOfficial.getContext();
                Intrinsics.checkNotNullExpressionValue(officialContext, "context");
                builder = new ImageRequest.Builder(officialContext);
                builder.data(imageUrl);
                builder.target(ivOfficial);
                imageLoader.enqueue(builder.build());

                TextView tvTime = getBinding().tvTime;
                Intrinsics.checkNotNullExpressionValue(tvTime, "binding.tvTime");
                tvTime.setText(TimeFormatter.INSTANCE.format(it.getTime()));

                String content = it.getContent();
                // 创建 SpannableString
                SpannableString spannableString = new SpannableString(content != null ? content : "");

                Collection highlights = it.getHighlights();
                boolean isEmpty = highlights!=null ? highlights.isEmpty() : true;
                if (!isEmpty) {
                    for (String keyword : it.getHighlights()) {
                        String content1 = it.getContent();
                        Integer startIndex = content1 != null ? StringsKt.indexOf(content1, keyword, 0, false) : null;
                        if (startIndex!=null && startIndex >= 0) {
                            int start = startIndex;
                            // 设置关键字字体颜色
                            WeakReference<Context> reference = AppContextHolder.context;
                            Context context2 = reference.get();
                            int blueColor = context2 != null ? ContextCompat.getColor(context2, R.color.icon_blue) : 0;
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
                            spannableString.setSpan(colorSpan, start, (start + keyword.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                TextView tvContent = getBinding().tvContent;
                Intrinsics.checkNotNullExpressionValue(tvContent, "binding.tvContent");
                tvContent.setText(spannableString);

            }
        }


    }

    @Override
    public void initListeners() {
        getBinding().ivBack.setOnClickListener(this);
    }

}
