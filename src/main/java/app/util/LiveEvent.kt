package app.util

/** The share screen's name for the one-off event LiveData. */
typealias LiveEvent<T> = livedata.SingleLiveEvent<T>
