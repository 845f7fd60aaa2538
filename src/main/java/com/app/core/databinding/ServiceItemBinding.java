/*
 * Binds one question-type row. inflate creates the row under parent without attaching it. The
 * binding exposes the row's name label and the container the adapter fills with questions.
 */
package com.app.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;

/** Binding of a question type's item (item_question_type): its name and, when chosen, its questions. */
public final class ServiceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final LinearLayout llQuestions;

    public ServiceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull LinearLayout llQuestions) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.llQuestions = llQuestions;
    }

    @NonNull
    public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is still passed
        // so the row's layout params resolve against it.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_question_type, parent, false);
        return new ServiceItemBinding(root, root.findViewById(R.id.tv_name), root.findViewById(R.id.ll_questions));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
