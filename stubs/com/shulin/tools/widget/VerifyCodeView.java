// Stand-in for com.shulin.tools.widget.VerifyCodeView (the com.shulin.tools library is not served):
// an entry for a four-character code that reports each change of its text.
package com.shulin.tools.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VerifyCodeView extends LinearLayout {
    private final EditText input;
    private Function1<? super String, Unit> listener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(1f);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.invoke(s.toString());
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }

    public void setOnTextChangeListener(Function1<? super String, Unit> listener) {
        this.listener = listener;
    }
}
