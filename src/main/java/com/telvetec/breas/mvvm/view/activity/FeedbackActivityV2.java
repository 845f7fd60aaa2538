/*
 * A feedback form. The submit button checks the lengths of the feedback text and the contact text,
 * then passes both to a FeedbackViewModel. The view model is built lazily through
 * ViewModelProvider and wired with this activity as its owner and FeedbackView, so submission
 * results come back through onSubmitResult and onSubmitError. A text watcher toggles the
 * word-count view as the feedback field changes, and onDestroy detaches the view model from this
 * activity.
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

import com.shulin.tools.bean.Bean;

import java.lang.ref.WeakReference;

import app.comic.client.databinding.FeedbackBinding;
import app.comic.client.mvvm.contract.FeedbackSubmitter;
import app.comic.client.mvvm.contract.FeedbackView;
import app.comic.client.mvvm.view.util.StringUtils;
import app.comic.client.mvvm.view.util.ToastUtils;
import app.comic.client.mvvm.viewmodel.FeedbackViewModel;
import app.common.ui.view.ViewUtils;
import app.framework.core.base.BaseActivity;
import app.framework.core.base.BaseViewModel;
import app.lang.util.functions.LazyUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackActivityV2 extends BaseActivity implements FeedbackView {
    public static final int INITIAL_VALUE = 0;
    /**
     * Wraps the ViewModelInitializer passed to LazyUtils.lazy. onClick reads the view model
     * through getValue, and onDestroy checks isInitialized first so it never builds one just to
     * clear it.
     */
    public final Lazy viewModel$delegate;

    public FeedbackActivityV2() {
        // Lazily obtains the view model and binds it to this activity
        final class ViewModelInitializer extends Lambda implements Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                FeedbackActivityV2 owner = FeedbackActivityV2.this;
                Intrinsics.checkNotNullParameter(owner, "o");
                Intrinsics.checkNotNullParameter(FeedbackViewModel.class, "c");
                // ViewModelProvider returns the instance kept in this activity's ViewModelStore,
                // which survives configuration changes. The fields set below therefore point at
                // whichever activity ran this initializer most recently.
                ViewModel model = new ViewModelProvider(owner).get(FeedbackViewModel.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
                BaseViewModel baseViewModel = (BaseViewModel) model;
                Intrinsics.checkNotNullParameter(owner, "o");
                // Only a WeakReference to the base context is kept. owner and view, however, hold
                // the activity strongly until onDestroy clears them.
                baseViewModel.contextRef = new WeakReference<>(owner.getBaseContext());
                baseViewModel.owner = owner;
                baseViewModel.view = owner;
                // createModel is called only after contextRef, owner and view are set.
                baseViewModel.model = baseViewModel.createModel();
                return (FeedbackViewModel) baseViewModel;
            }
        }
        viewModel$delegate = LazyUtils.lazy(new ViewModelInitializer());
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        String str = "";
        // The two ids are those inflateBinding resolves for ivBack and tvSubmit. Any other view id
        // does nothing.
        switch (v.getId()) {
            case 2131231080:
                finish();
                break;
            case 2131232319:
                EditText editText = ((FeedbackBinding) getBinding()).etContent;
                Intrinsics.checkNotNullExpressionValue(editText, "binding.etContent");
                String string3 = editText.getText().toString();
                EditText editText2 = ((FeedbackBinding) getBinding()).etContact;
                Intrinsics.checkNotNullExpressionValue(editText2, "binding.etContact");
                String string4 = editText2.getText().toString();
                // The feedback text is checked first. Nine characters of feedback show the first
                // toast and the contact is not checked at all; ten or more characters with a
                // five-character contact show the second toast. Only when both checks pass is
                // submit called.
                if (string3.length() < 10) {
                    // If getString returns null, the toast shows the empty str instead of a
                    // normalized message.
                    ToastUtils.show(getActivity(), getString(2131689623) != null ? StringUtils.normalizeLineBreaks(getString(2131689623), "lf") : str);
                } else if (string4.length() < 6) {
                    ToastUtils.show(getActivity(), getString(2131689624) != null ? StringUtils.normalizeLineBreaks(getString(2131689624), "lf") : str);
                } else {
                    ((FeedbackSubmitter) this.viewModel$delegate.getValue()).submit(string3, string4);
                }
                break;
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // The root of this layout is cast to LinearLayout when the binding is built.
        View view = getLayoutInflater().inflate(2131427367, null, false);
        // Tracks the id being looked up, so that a null result makes the exception below name the
        // exact missing view.
        int missingId = 2131230983;
        EditText editText = (EditText) view.findViewById(2131230983);
        if (editText != null) {
            missingId = 2131230984;
            EditText editText2 = (EditText) view.findViewById(2131230984);
            if (editText2 != null) {
                missingId = 2131231001;
                FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
                if (fl != null) {
                    missingId = 2131231080;
                    ImageView ivBack = (ImageView) view.findViewById(2131231080);
                    if (ivBack != null) {
                        missingId = 2131232319;
                        TextView tvSubmit = (TextView) view.findViewById(2131232319);
                        if (tvSubmit != null) {
                            missingId = 2131232385;
                            TextView tvWordCount = (TextView) view.findViewById(2131232385);
                            if (tvWordCount != null) {
                                FeedbackBinding viewBindingInflate = new FeedbackBinding((LinearLayout) view,
                                        editText, editText2, fl, ivBack, tvSubmit, tvWordCount);
                                Intrinsics.checkNotNullExpressionValue(viewBindingInflate, "ActivityFeedbackBinding.inflate(layoutInflater)");
                                return viewBindingInflate;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        BaseActivity<FeedbackBinding> activity = getActivity();
        FrameLayout frameLayout = ((FeedbackBinding) getBinding()).fl;
        // The returned value is used as a dimension resource id, and only a positive value is
        // treated as found.
        int identifier = ViewUtils.checkAndGetIdentifier(frameLayout, "binding.fl", activity, "context", frameLayout, "view", activity,
                "context", "status_bar_height", "dimen", "android");
        frameLayout.setPadding(0, identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setStatusBarTransparent(true);
    }

    @Override
    public void setListeners() {
        ((FeedbackBinding) getBinding()).ivBack.setOnClickListener(this);
        ((FeedbackBinding) getBinding()).tvSubmit.setOnClickListener(this);
        ((FeedbackBinding) getBinding()).etContent.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                TextView textView;
                int i;
                // String.valueOf turns a null Editable into "null", which also counts as
                // non-empty. Non-empty text sets the word-count view to View.GONE (8), and empty
                // text sets it to View.VISIBLE (0).
                if (String.valueOf(s).length() > 0) {
                    textView = ((FeedbackBinding) FeedbackActivityV2.this.getBinding()).tvWordCount;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.wordCount");
                    i = 8;
                } else {
                    textView = ((FeedbackBinding) FeedbackActivityV2.this.getBinding()).tvWordCount;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.wordCount");
                    i = 0;
                }
                textView.setVisibility(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A view model kept across a rotation must not hold on to this destroyed activity.
        if (viewModel$delegate.isInitialized()) {
            BaseViewModel baseViewModel = (BaseViewModel) viewModel$delegate.getValue();
            // The identity check leaves a reference alone if it already belongs to a newer
            // activity that reused this view model.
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
        // Only code 200 shows the success toast and closes the screen. Any other code leaves the
        // form open with nothing shown.
        if (bean.getCode() == 200) {
            ToastUtils.show(getActivity(), getString(2131689625) != null ? StringUtils.normalizeLineBreaks(getString(2131689625), "lf") : "");
            finish();
        }
    }

    @Override
    public void onSubmitError(Throwable e) {
        // Only the null check runs, so a failed submit shows nothing to the user.
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
