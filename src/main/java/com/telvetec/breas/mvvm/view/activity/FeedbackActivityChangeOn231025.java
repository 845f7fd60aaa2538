/*
 * Collects a feedback text and a contact string and submits them through a lazily created
 * FeedbackViewModel. On first use of viewModel$delegate, the view model is obtained for this
 * activity and wired back to it as view and lifecycle owner; onDestroy clears those back
 * references. onClick checks the length of both fields and shows a toast when either is too short;
 * otherwise it calls submit. The result returns through onSubmitResult, which shows a toast and
 * closes the screen on code 200. A text watcher shows or hides the word counter as the content
 * field empties or fills.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.base.framework.ui.BaseActivity;
import com.base.framework.ui.BaseViewModel;
import com.comic.app.databinding.ActivityFeedbackBinding;
import com.comic.app.module.common.util.StringUtils;
import com.comic.app.module.common.util.ToastUtils;
import com.comic.app.module.contract.FeedbackRepository;
import com.comic.app.module.contract.FeedbackView;
import com.comic.app.module.viewmodel.FeedbackViewModel;
import com.kit.lang.util.LazyFactory;
import com.telvetec.breas.R;
import com.shulin.tools.bean.Bean;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class FeedbackActivityChangeOn231025 extends BaseActivity implements FeedbackView {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /**
     * Runs once per activity instance, on the first getValue call. ViewModelProvider scopes the
     * view model to this activity, so the wiring below points that view model at the current
     * activity.
     */
    public final Lazy viewModel$delegate = LazyFactory.lazy(new Function0<FeedbackViewModel>() {
        @Override
        public FeedbackViewModel invoke() {
            FeedbackActivityChangeOn231025 feedbackActivity = FeedbackActivityChangeOn231025.this;
            ViewModel viewModel = new ViewModelProvider(feedbackActivity).get(FeedbackViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) viewModel;
            // The base context is held only weakly, so the view model does not keep it reachable.
            baseViewModel.contextRef = new WeakReference<>(feedbackActivity.getBaseContext());
            baseViewModel.lifecycleOwner = feedbackActivity;
            baseViewModel.view = feedbackActivity;
            // The model is created last, after context, owner and view are already set on the view
            // model.
            baseViewModel.model = baseViewModel.createModel();
            return (FeedbackViewModel) baseViewModel;
        }
    });

    @Override
    public void initListener() {
        ((ActivityFeedbackBinding) getBinding()).ivBack.setOnClickListener(this);
        ((ActivityFeedbackBinding) getBinding()).tvSubmit.setOnClickListener(this);
        ((ActivityFeedbackBinding) getBinding()).etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                TextView textView;
                TextView textView2;
                String valueOf = String.valueOf(s);
                int i = 0;
                // i becomes 1 for any non-empty text and stays 0 when the field is cleared.
                if (valueOf.length() > 0) {
                    i = 1;
                }
                // Hide the word counter once something has been typed
                if (i != 0) {
                    textView = ((ActivityFeedbackBinding) FeedbackActivityChangeOn231025.this.getBinding()).wordCount;
                    // 8 is View.GONE, which removes the counter from the layout while text is
                    // present.
                    textView.setVisibility(8);
                    return;
                }
                textView2 = ((ActivityFeedbackBinding) FeedbackActivityChangeOn231025.this.getBinding()).wordCount;
                // 0 is View.VISIBLE, which brings the counter back once the field is empty again.
                textView2.setVisibility(0);
            }
        });
    }

    @Override
    public void initView() {
        BaseActivity<ActivityFeedbackBinding> activity = getActivity();
        FrameLayout statusBar = ((ActivityFeedbackBinding) getBinding()).fl;
        // Push the header below the status bar
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Same status-bar offset as the other screens; a missing dimension gives -1 top padding.
        statusBar.setPadding(0, identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setStatusBarLightMode(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSubmit) {
            EditText editText = ((ActivityFeedbackBinding) getBinding()).etContent;
            String obj = editText.getText().toString();
            EditText editText2 = ((ActivityFeedbackBinding) getBinding()).etContact;
            String obj2 = editText2.getText().toString();
            // The content is checked first, so only one toast appears. For example, 9 content
            // characters show no_too_few; 10 or more content characters with a 5-character contact
            // show please_enter.
            if (obj.length() < 10) {
                BaseActivity<ActivityFeedbackBinding> activity = getActivity();
                String string = getString(R.string.no_too_few);
                // The message passes through StringUtils.convert with "lf"; a null string is
                // replaced by an empty one.
                ToastUtils.show(activity, string != null ? StringUtils.convert(string, "lf") : "");
            } else if (obj2.length() < 6) {
                BaseActivity<ActivityFeedbackBinding> activity = getActivity();
                String string = getString(R.string.please_enter);
                ToastUtils.show(activity, string != null ? StringUtils.convert(string, "lf") : "");
            } else {
                // The first click that passes validation is where the lazy view model is created
                // and wired.
                FeedbackRepository feedbackRepository = (FeedbackRepository) this.viewModel$delegate.getValue();
                feedbackRepository.submit(obj, obj2);
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The isInitialized check avoids creating and wiring a view model only to clear it again.
        if (this.viewModel$delegate.isInitialized()) {
            BaseViewModel baseViewModel = (BaseViewModel) this.viewModel$delegate.getValue();
            // Only references that still point to this instance are cleared, so a newer owner set
            // on the same view model keeps its own.
            if (baseViewModel.lifecycleOwner == this) {
                baseViewModel.lifecycleOwner = null;
            }
            if (baseViewModel.view == this) {
                baseViewModel.view = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onSubmitResult(Bean<Object> bean) {
        // Any other code shows nothing and leaves the screen open.
        if (bean.getCode() == 200) {
            BaseActivity<ActivityFeedbackBinding> activity = getActivity();
            String string = getString(R.string.has_been_submit);
            ToastUtils.show(activity, string != null ? StringUtils.convert(string, "lf") : "");
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        // i follows each lookup in turn, so the exception below names the first view missing from
        // the layout.
        int i = R.id.etContact;
        EditText editText = inflate.findViewById(R.id.etContact);
        if (editText != null) {
            i = R.id.etContent;
            EditText editText2 = inflate.findViewById(R.id.etContent);
            if (editText2 != null) {
                i = R.id.fl;
                FrameLayout frameLayout = inflate.findViewById(R.id.fl);
                if (frameLayout != null) {
                    i = R.id.iv_back;
                    ImageView imageView = inflate.findViewById(R.id.iv_back);
                    if (imageView != null) {
                        i = R.id.tvSubmit;
                        TextView textView = inflate.findViewById(R.id.tvSubmit);
                        if (textView != null) {
                            i = R.id.word_count;
                            TextView textView2 = inflate.findViewById(R.id.word_count);
                            if (textView2 != null) {
                                // The layout root must be a LinearLayout for this cast to succeed.
                                ActivityFeedbackBinding binding = new ActivityFeedbackBinding((LinearLayout) inflate, editText, editText2, frameLayout, imageView, textView, textView2);
                                return binding;
                            }
                        }
                    }
                }
            }
        }
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        throw nullPointerException;
    }
}
