package com.common.core.event

/** The message the screens post on EventBus: a code that says what happened, and its data. */
class Event<T> @JvmOverloads constructor(@JvmField val code: Int, @JvmField val data: T? = null)
