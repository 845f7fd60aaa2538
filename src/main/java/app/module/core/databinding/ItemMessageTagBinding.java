/*
 * Holds a messages tab's two views under its ConstraintLayout root; there is no inflate, so the
 * caller finds the views and passes them to the constructor.
 */
package app.module.core.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of a messages tab (item_message_tag): its title and the unread dot. */
public final class ItemMessageTagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tv;

    @NonNull
    public final View indicator;

    /**
     * Stores the views as given, and nothing checks that they belong to this layout.
     */
    public ItemMessageTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv, @NonNull View indicator) {
        this.rootView = rootView;
        this.tv = tv;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
