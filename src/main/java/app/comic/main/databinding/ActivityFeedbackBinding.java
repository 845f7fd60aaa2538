/*
 * Holds the feedback layout's LinearLayout root with two EditTexts, a FrameLayout, a back image
 * and two text views. All are passed to the constructor and stored once in final fields. getRoot
 * returns that root to show.
 */
package app.comic.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the layout that the screen inflates by id. */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContact;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView wordCount;

    /**
     * Fields take the arguments in order, and etContact and etContent share a type. Swapping them
     * still compiles but binds each field to the other input.
     */
    public ActivityFeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etContact,
            @NonNull EditText etContent,
            @NonNull FrameLayout fl,
            @NonNull ImageView ivBack,
            @NonNull TextView tvSubmit,
            @NonNull TextView wordCount) {
        this.rootView = rootView;
        this.etContact = etContact;
        this.etContent = etContent;
        this.fl = fl;
        this.ivBack = ivBack;
        this.tvSubmit = tvSubmit;
        this.wordCount = wordCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
