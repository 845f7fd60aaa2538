package com.telvetec.breas.mvvm.model.bean

/** A kind of question the service screen lists, with its common questions and their answers. */
data class QuestionType(val id: Int = 0, val name: String? = null, val questions: List<Question>? = null)
