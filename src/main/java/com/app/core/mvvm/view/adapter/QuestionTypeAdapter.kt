/*
 * Lists question types, with at most one expanded. selectItem stores the position and rebinds all
 * rows. Binding fills the expanded row's container with one tappable text per question, each
 * starting the question screen. Name taps go to itemClickListener.
 */
package com.app.core.mvvm.view.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.core.databinding.ServiceItemBinding
import com.app.core.mvvm.contract.ServiceViewCallback
import com.framework.base.mvvm.adapter.OnItemClickListener
import com.telvetec.breas.mvvm.model.bean.QuestionType
import com.telvetec.breas.mvvm.view.activity.QuestionActivityV3

/**
 * The question types of the service screen. The selected type shows its questions; a question
 * opens the question screen with it as the extra "data".
 */
class QuestionTypeAdapter(private val activity: Activity) : RecyclerView.Adapter<QuestionTypeAdapter.Holder>() {
    class Holder(val binding: ServiceItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var data: List<QuestionType> = emptyList()
    /**
     * -1 selects nothing, so all rows start collapsed.
     */
    private var selected = -1

    @JvmField
    var itemClickListener: OnItemClickListener? = null

    fun setData(data: List<QuestionType>) {
        this.data = data
        notifyDataSetChanged()
    }

    /** Selects the type at [position] (its questions show) and tells the screen. */
    fun selectItem(position: Int) {
        selected = position
        notifyDataSetChanged()
        (activity as? ServiceViewCallback)?.onQuestionTypeSelected(position)
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ServiceItemBinding.inflate(LayoutInflater.from(activity), parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = data[position]
        holder.binding.tvName.text = type.name
        holder.binding.tvName.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it follows moved rows; it is
            // NO_POSITION (-1) if the row is no longer bound.
            itemClickListener?.onItemClick(it, holder.binding, type, holder.bindingAdapterPosition)
        }
        val questions = holder.binding.llQuestions
        // Recycled rows may still hold another type's questions, so the container is emptied
        // before each bind.
        questions.removeAllViews()
        questions.visibility = if (position == selected) View.VISIBLE else View.GONE
        // Collapsed rows stop here. For example, with selected 2, rows 0 and 1 show only their
        // name.
        if (position != selected) return
        // A null questions list leaves the expanded container empty.
        type.questions?.forEach { question ->
            val item = TextView(activity)
            item.text = question.question
            item.setPadding(0, 24, 0, 24)
            item.setOnClickListener {
                activity.startActivity(Intent(activity, QuestionActivityV3::class.java).putExtra("data", question))
            }
            questions.addView(item)
        }
    }
}
