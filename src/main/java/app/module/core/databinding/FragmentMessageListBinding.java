/*
 * Binds a layout whose root is the list itself, so rootView and rv are the same RecyclerView.
 */
package app.module.core.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;

/** Binding of a message page (fragment_message_list): the list. */
public final class FragmentMessageListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rv;

    public FragmentMessageListBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        // Both fields name one view, because the layout's root is the list.
        this.rv = rootView;
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes have nothing to apply to; the cast
        // throws ClassCastException if the root is not a RecyclerView.
        return new FragmentMessageListBinding((RecyclerView) inflater.inflate(R.layout.fragment_message_list, null, false));
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }
}
