package com.telvetec.breas.mvvm.model.bean

import android.os.Parcel
import android.os.Parcelable

/** A common question and its answer; handed to the question screen as the extra "data". */
data class Question(val id: Int = 0, val question: String? = null, val answer: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(question)
        dest.writeString(answer)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Question> {
            override fun createFromParcel(source: Parcel) = Question(source.readInt(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<Question>(size)
        }
    }
}
