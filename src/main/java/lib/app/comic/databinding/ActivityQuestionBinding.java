/*
 * Holds the question layout's views as typed fields, so a screen can reach each one without
 * looking it up. Every view, the root included, arrives through the constructor already found. The
 * class does no inflating and no lookups of its own, and getRoot returns the same root it was
 * given. The fields are final, so an instance keeps pointing at the same view objects for its
 * whole life.
 */
package lib.app.comic.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.view.widget.ImmersiveLayout;

/** Binding of the question layout (activity_question). */
public final class ActivityQuestionBinding implements ViewBinding {
    /**
     * Private, so callers can reach the root only through getRoot, which returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout editLayout;

    @NonNull
    public final ImmersiveLayout fl;

    @NonNull
    public final ImageView vUsefulIcon;

    @NonNull
    public final ImageView vUselessIcon;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvAnswer;

    @NonNull
    public final TextView tvQuestion;

    @NonNull
    public final View vUseful;

    @NonNull
    public final View vUseless;

    /**
     * Each argument is stored unchanged. The caller must pass views from one inflated layout,
     * because nothing here checks that they belong together.
     */
    public ActivityQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout editLayout,
            @NonNull ImmersiveLayout fl, @NonNull ImageView vUsefulIcon, @NonNull ImageView vUselessIcon,
            @NonNull ImageView backButton, @NonNull TextView tv, @NonNull TextView tv1, @NonNull TextView tvAnswer,
            @NonNull TextView tvQuestion, @NonNull View vUseful, @NonNull View vUseless) {
        this.rootView = rootView;
        this.editLayout = editLayout;
        this.fl = fl;
        this.vUsefulIcon = vUsefulIcon;
        this.vUselessIcon = vUselessIcon;
        this.backButton = backButton;
        this.tv = tv;
        this.tv1 = tv1;
        this.tvAnswer = tvAnswer;
        this.tvQuestion = tvQuestion;
        this.vUseful = vUseful;
        this.vUseless = vUseless;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
