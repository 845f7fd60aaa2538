/*
 * Feedback form where the user enters feedback content and a contact string. The submit button
 * checks both lengths before passing them to a lazily created view model. The view model reports
 * back through onSubmitResult, which shows a confirmation toast and closes the screen on a 200
 * code; onError does nothing beyond its null check. The activity is wired into the view model as
 * owner and view when the model is first needed, and onDestroy unhooks it. A text watcher shows or
 * hides the word-count hint as the content changes.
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

import com.telvetec.breas.R;
import com.shulin.tools.bean.Bean;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.comic.main.databinding.ActivityFeedbackBinding;
import app.comic.main.mvvm.contract.FeedbackView;
import app.comic.main.mvvm.contract.FeedbackViewModel;
import app.comic.main.mvvm.viewmodel.BaseFeedbackViewModel;
import com.telvetec.breas.module.ui.util.StringUtils;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;
import lib.tools.core.base.BaseViewModel;
import core.base.ui.activity.BaseActivity;
import kotlin.LazyKt;

public final class FeedbackActivityV3 extends BaseActivity<ActivityFeedbackBinding> implements FeedbackView {
    /**
     * Runs at most once per activity instance, on the first getValue, which in this file only the
     * submit path triggers. onDestroy checks isInitialized, so it never creates the view model.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(new Function0<BaseFeedbackViewModel>() {
        @Override
        public BaseFeedbackViewModel invoke() {
            FeedbackActivityV3 activity = FeedbackActivityV3.this;
            ViewModel model = new ViewModelProvider(activity).get(BaseFeedbackViewModel.class);
            BaseViewModel viewModel = (BaseViewModel) model;
            // Only a weak reference to the base context is kept, so the view model does not keep
            // that context alive.
            viewModel.contextRef = new WeakReference<>(activity.getBaseContext());
            viewModel.owner = activity;
            viewModel.view = activity;
            // ViewModelProvider can return an instance kept from an earlier activity, in which
            // case owner, view and model are all replaced here for this activity.
            viewModel.model = viewModel.createModel();
            return (BaseFeedbackViewModel) viewModel;
        }
    });

    @Override
    public void onError(Throwable e) {
        // Errors produce no message to the user.
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The back icon finishes, submit validates, and any other id is ignored.
        int id = v.getId();
        if (id != R.id.iv_back) {
            if (id == R.id.tv_submit) {
                EditText editText = getBinding().etContent;
                Intrinsics.checkNotNullExpressionValue(editText, "binding.etContent");
                String content = editText.getText().toString();
                EditText contactText = getBinding().etContact;
                Intrinsics.checkNotNullExpressionValue(contactText, "binding.etContact");
                String contact = contactText.getText().toString();
                // Content is checked first and needs at least 10 characters. Contact is checked
                // only after that and needs at least 6. For example, 12 characters of content with
                // contact "12345" shows the second toast. Lengths are raw length() counts, with no
                // trimming, so whitespace counts.
                if (content.length() < 10) {
                    String string = getString(2131689623);
                    // The message is passed through StringUtils.unescape with "lf" before it is
                    // toasted, and a null string falls back to empty.
                    ToastUtils.show(getActivity(), string != null ? StringUtils.unescape(string, "lf") : "");
                } else if (contact.length() < 6) {
                    String string = getString(2131689624);
                    ToastUtils.show(getActivity(), string != null ? StringUtils.unescape(string, "lf") : "");
                } else {
                    ((FeedbackViewModel) this.viewModel$delegate.getValue()).submit(content, contact);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A view model kept across a rotation must not hold on to this destroyed activity.
        if (viewModel$delegate.isInitialized()) {
            BaseViewModel baseViewModel = (BaseViewModel) viewModel$delegate.getValue();
            // The fields are cleared only while they still point at this activity, so a newer
            // activity already wired to the same view model keeps its links.
            if (baseViewModel.owner == this) {
                baseViewModel.owner = null;
                baseViewModel.view = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onSubmitResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Any other code leaves the form open with no message.
        if (bean.getCode() == 200) {
            String string = getString(2131689625);
            ToastUtils.show(getActivity(), string != null ? StringUtils.unescape(string, "lf") : "");
            finish();
        }
    }

    @Override
    public void initListeners() {
        getBinding().tvSubmit.setOnClickListener(this);
        getBinding().ivBack.setOnClickListener(this);
        getBinding().etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The word count hint is only shown while the content is empty
                if (String.valueOf(s).length() > 0) {
                    TextView textView = ((ActivityFeedbackBinding) FeedbackActivityV3.this.getBinding()).wordCount;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.wordCount");
                    textView.setVisibility(View.GONE);
                    return;
                }
                TextView countView = ((ActivityFeedbackBinding) FeedbackActivityV3.this.getBinding()).wordCount;
                Intrinsics.checkNotNullExpressionValue(countView, "binding.wordCount");
                countView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public ViewBinding inflateBinding() {
        // Six views are looked up in order, with missingId updated before each lookup, so the
        // exception below names the first one not found. The root is cast to LinearLayout for the
        // binding.
        View root = getLayoutInflater().inflate(2131427367, null, false);
        int missingId = 2131230983;
        EditText etContact = root.findViewById(2131230983);
        if (etContact != null) {
            missingId = 2131230984;
            EditText etContent = root.findViewById(2131230984);
            if (etContent != null) {
                missingId = 2131231001;
                FrameLayout fl = root.findViewById(2131231001);
                if (fl != null) {
                    missingId = 2131231080;
                    ImageView ivBack = root.findViewById(2131231080);
                    if (ivBack != null) {
                        missingId = 2131232319;
                        TextView tvSubmit = root.findViewById(2131232319);
                        if (tvSubmit != null) {
                            missingId = 2131232385;
                            TextView wordCount = root.findViewById(2131232385);
                            if (wordCount != null) {
                                ActivityFeedbackBinding binding = new ActivityFeedbackBinding((LinearLayout) root,
                                        etContact, etContent, fl, ivBack, tvSubmit, wordCount);
                                Intrinsics.checkNotNullExpressionValue(binding, "ActivityFeedbackBinding.inflate(layoutInflater)");
                                return binding;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        BaseActivity activity = getActivity();
        FrameLayout frameLayout = getBinding().fl;
        // Push the header below the status bar
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // As in the other screens, a failed identifier lookup gives a top padding of -1.
        frameLayout.setPadding(0, statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : -1, 0, 0);
        setLightStatusBar(true);
    }
}
