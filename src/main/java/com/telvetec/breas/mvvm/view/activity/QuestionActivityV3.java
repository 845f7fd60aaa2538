/*
 * Shows one question and its answer, taken from the intent extras, and lets the user rate it with
 * two feedback views (useful and useless). inflateBinding builds the view binding by looking up
 * each required child view. initView fills the question and answer text, and initListeners sends
 * clicks from the back button and both feedback views to onClick. The view model is created lazily
 * on first use and wired to this activity. A feedback click records selectedOption, submits it
 * through the view model, restyles both views through updateTabStyles and briefly disables the
 * tapped view; onSubmitResult shows a fixed toast when the result code is 200.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.model.bean.Question;
import com.telvetec.breas.mvvm.model.bean.QuestionType;
import com.telvetec.breas.mvvm.view.widget.ImmersiveLayout;
import com.shulin.tools.bean.Bean;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import lib.app.comic.databinding.ActivityQuestionBinding;
import com.app.core.mvvm.contract.ServiceViewCallback;
import com.app.core.mvvm.contract.ServiceViewModel;
import app.module.core.mvvm.view.global.AppContextHolder;
import lib.app.comic.mvvm.viewmodel.QuestionViewModel;
import kotlin.LazyKt;
import core.base.ui.activity.BaseActivity;
import lib.tools.core.base.BaseViewModel;
import lib.tools.core.utils.DelayEnableRunnable;
import app.common.tools.util.ActivityNavigator;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;

public final class QuestionActivityV3
extends BaseActivity<ActivityQuestionBinding>
implements ServiceViewCallback {
    /**
     * Set only in initView from the "data" parcelable extra. While it is null, both feedback
     * branches of onClick do nothing.
     */
    public Question question;
    /**
     * Selected feedback: 1 for the useful view, 0 for the useless view, -1 (initial) for none.
     * updateTabStyles changes nothing for -1 because neither switch case matches.
     */
    public int selectedOption = -1;
    /**
     * Holds the QuestionViewModel built by ViewModelFactory. It is created on the first getValue
     * call, which happens in onClick, so constructing the activity touches no view model state.
     */
    public final Lazy viewModel;

    public QuestionActivityV3() {
        // Creates the view model on first access and binds it to this activity
        final class ViewModelFactory extends Lambda<QuestionViewModel> implements Function0<QuestionViewModel> {
            ViewModelFactory() {
                super(0);
            }

            @Override
            public QuestionViewModel invoke() {
                // The provider is scoped to this activity, so it returns the instance already kept
                // in this activity's ViewModelStore if one exists. Otherwise it creates a new one.
                QuestionActivityV3 owner = QuestionActivityV3.this;
                Intrinsics.checkNotNullParameter(owner, "o");
                Intrinsics.checkNotNullParameter(QuestionViewModel.class, "c");
                ViewModel model = new ViewModelProvider(owner).get(QuestionViewModel.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
                BaseViewModel baseViewModel = (BaseViewModel) model;
                Intrinsics.checkNotNullParameter(owner, "o");
                // The base context is held only through a WeakReference, so the view model does
                // not keep it reachable by itself.
                baseViewModel.contextRef = new WeakReference<>(owner.getBaseContext());
                baseViewModel.view = owner;
                baseViewModel.owner = owner;
                // The lazy caches this result, so the wiring and the createModel call run once per
                // activity instance. A recreated activity rewires the same retained view model to
                // itself and gives it a fresh model.
                baseViewModel.model = baseViewModel.createModel();
                return (QuestionViewModel) baseViewModel;
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelFactory());
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onSubmitResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Only the result code decides whether the toast is shown; the blank and empty checks test
        // the fixed message literal, not the response.
        if (bean.getCode() == 200 && !StringsKt.isBlank("\u63d0\u4ea4\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988")) {
            // The toast's context comes from the activity ActivityNavigator reports as current,
            // not necessarily this one. If it reports none, nothing is shown.
            FragmentActivity activity = (FragmentActivity) ActivityNavigator.currentActivity();
            if (activity != null && !"".equals("\u63d0\u4ea4\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988")) {
                // One Toast object is shared through ToastUtils and created on first use with the
                // application context. Later results reuse it, and its duration and text are reset
                // before each show.
                if (ToastUtils.toast == null) {
                    ToastUtils.toast = Toast.makeText(activity.getApplicationContext(),
                            "\u63d0\u4ea4\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988", Toast.LENGTH_SHORT);
                }
                Toast toast = ToastUtils.toast;
                if (toast != null) {
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                Toast textToast = ToastUtils.toast;
                if (textToast != null) {
                    textToast.setText("\u63d0\u4ea4\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988");
                }
                Toast shownToast = ToastUtils.toast;
                if (shownToast != null) {
                    shownToast.show();
                }
            }
        }
    }

    @Override
    public void onQuestionTypesLoaded(Bean<List<QuestionType>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onOptionChanged(int optionId) {
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, so no branch runs. Otherwise the id is matched against the
        // resource ids of the back button and the two feedback views wired in initListeners.
        Integer n = v != null ? Integer.valueOf(v.getId()) : null;
        if (n != null && n == 2131231080) {
            this.finish();
        } else if (n != null && n == 2131232363) {
            Question current = this.question;
            if (current != null) {
                // Example: tapping the useful view sets selectedOption to 1 and sends (question
                // id, 1) to submitFeedback. updateTabStyles then highlights the useful view and
                // resets the useless one.
                this.selectedOption = 1;
                ((ServiceViewModel)this.viewModel.getValue()).submitFeedback(current.getId(), 1);
                this.updateTabStyles();
                View view = this.getBinding().vUseful;
                Intrinsics.checkNotNullExpressionValue(view, "binding.vUseful");
                Intrinsics.checkNotNullParameter(view, "$this$delay");
                // The tapped view is disabled at once, and a DelayEnableRunnable for it is posted
                // to run 1000 ms later. A second tap within that time cannot submit again, while
                // the other feedback view stays clickable.
                view.postDelayed(new DelayEnableRunnable(view), 1000L);
                view.setEnabled(false);
            }
        } else if (n != null && n == 2131232364) {
            Question current = this.question;
            if (current != null) {
                // Same flow as the useful branch, but it records and submits 0.
                this.selectedOption = 0;
                ((ServiceViewModel)this.viewModel.getValue()).submitFeedback(current.getId(), 0);
                this.updateTabStyles();
                View view = this.getBinding().vUseless;
                Intrinsics.checkNotNullExpressionValue(view, "binding.vUseless");
                Intrinsics.checkNotNullParameter(view, "$this$delay");
                view.postDelayed(new DelayEnableRunnable(view), 1000L);
                view.setEnabled(false);
            }
        }
    }

    /**
     * Both feedback views are restyled on every call, so switching from one choice to the other
     * fully replaces the previous look. The chosen view gets the highlight text color, its
     * selected background, a bold label and its selected icon; the other view gets the second
     * color, the plain background, a normal typeface and its unselected icon.
     */
    public final void updateTabStyles() {
        switch (this.selectedOption) {
            case 0: {
                TextView selectedText = this.getBinding().tv1;
                WeakReference<Context> reference = AppContextHolder.context;
                if (reference == null) {
                    // Colors are resolved against the app-wide context in AppContextHolder. If
                    // that reference was never assigned, this throws. If its referent has been
                    // collected, the color falls back to 0, which is fully transparent.
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }
                Context context = reference.get();
                selectedText.setTextColor(context != null ? ContextCompat.getColor(context, 2131034233) : 0);
                this.getBinding().vUseless.setBackgroundResource(2131165701);
                TextView textView = this.getBinding().tv1;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tv1");
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // Each feedback view has its own pair of selected and unselected icons, so case 0
                // and case 1 use four different image resources between them.
                this.getBinding().vUselessIcon.setImageResource(2131493225);
                TextView otherText = this.getBinding().tv;
                WeakReference<Context> otherReference = AppContextHolder.context;
                if (otherReference == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }
                Context otherContext = otherReference.get();
                otherText.setTextColor(otherContext != null ? ContextCompat.getColor(otherContext, 2131034125) : 0);
                this.getBinding().vUseful.setBackgroundResource(2131165703);
                TextView textView2 = this.getBinding().tv;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.tv");
                textView2.setTypeface(Typeface.DEFAULT);
                this.getBinding().vUsefulIcon.setImageResource(2131493222);
                break;
            }
            case 1: {
                TextView selectedText = this.getBinding().tv;
                WeakReference<Context> reference = AppContextHolder.context;
                if (reference == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }
                Context context = reference.get();
                selectedText.setTextColor(context != null ? ContextCompat.getColor(context, 2131034233) : 0);
                this.getBinding().vUseful.setBackgroundResource(2131165701);
                TextView textView = this.getBinding().tv;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tv");
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                this.getBinding().vUsefulIcon.setImageResource(2131493223);
                TextView otherText = this.getBinding().tv1;
                WeakReference<Context> otherReference = AppContextHolder.context;
                if (otherReference == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }
                Context otherContext = otherReference.get();
                otherText.setTextColor(otherContext != null ? ContextCompat.getColor(otherContext, 2131034125) : 0);
                this.getBinding().vUseless.setBackgroundResource(2131165703);
                TextView textView2 = this.getBinding().tv1;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.tv1");
                textView2.setTypeface(Typeface.DEFAULT);
                this.getBinding().vUselessIcon.setImageResource(2131493224);
            }
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // The layout is inflated without a parent. Each required child is then looked up in turn,
        // and missingId is advanced before each lookup, so the first lookup that returns null
        // stops the chain.
        View root = this.getLayoutInflater().inflate(2131427384, null, false);
        // Tracks the id of the view currently being looked up, for the error message
        int missingId = 2131230898;
        ConstraintLayout content = (ConstraintLayout) root.findViewById(2131230898);
        if (content != null) {
            missingId = 2131231001;
            // Example: if the content view is found but this lookup returns null, missingId still
            // holds this view's id when the exception is built.
            ImmersiveLayout immersiveLayout = (ImmersiveLayout) root.findViewById(2131231001);
            if (immersiveLayout != null) {
                missingId = com.kwad.sdk.R.id.icon;
                ImageView icon = (ImageView) root.findViewById(com.kwad.sdk.R.id.icon);
                if (icon != null) {
                    missingId = 2131231055;
                    ImageView image = (ImageView) root.findViewById(2131231055);
                    if (image != null) {
                        missingId = 2131231080;
                        ImageView backButton = (ImageView) root.findViewById(2131231080);
                        if (backButton != null) {
                            missingId = 2131232154;
                            TextView text1 = (TextView) root.findViewById(2131232154);
                            if (text1 != null) {
                                missingId = 2131232155;
                                TextView text2 = (TextView) root.findViewById(2131232155);
                                if (text2 != null) {
                                    missingId = 2131232162;
                                    TextView text3 = (TextView) root.findViewById(2131232162);
                                    if (text3 != null) {
                                        missingId = 2131232290;
                                        TextView text4 = (TextView) root.findViewById(2131232290);
                                        if (text4 != null) {
                                            missingId = 2131232363;
                                            View vUseful = root.findViewById(2131232363);
                                            if (vUseful != null) {
                                                missingId = 2131232364;
                                                View vUseless = root.findViewById(2131232364);
                                                if (vUseless != null) {
                                                    // The root view is cast to ConstraintLayout, so the
                                                    // layout's root must be of that type or the cast
                                                    // fails.
                                                    ActivityQuestionBinding activityQuestionBinding = new ActivityQuestionBinding(
                                                            (ConstraintLayout) root, content, immersiveLayout, icon, image,
                                                            backButton, text1, text2, text3, text4, vUseful, vUseless);
                                                    Intrinsics.checkNotNullExpressionValue(activityQuestionBinding, "ActivityQuestionBinding.inflate(layoutInflater)");
                                                    return activityQuestionBinding;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the remembered id into
        // its resource name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initListeners() {
        // These three views are the only click sources, and their ids are the ones onClick tests.
        this.getBinding().backButton.setOnClickListener(this);
        this.getBinding().vUseful.setOnClickListener(this);
        this.getBinding().vUseless.setOnClickListener(this);
    }

    @Override
    public void initView() {
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // Without extras, or without a "data" parcelable, the question and answer views keep their
        // layout text and question stays null.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Question question = (Question)bundle.getParcelable("data");
            if (question != null) {
                this.question = question;
                TextView textView = this.getBinding().tvQuestion;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tvQuestion");
                textView.setText(question.getQuestion());
                TextView textView2 = this.getBinding().tvAnswer;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvAnswer");
                textView2.setText(question.getAnswer());
            }
        }
    }
}
