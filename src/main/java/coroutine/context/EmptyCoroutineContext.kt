/*
 * The identity for plus, which tests for this single object by reference: get finds nothing, fold
 * returns initial unchanged, and minusKey returns itself.
 */
package coroutine.context

/**
 * The context with no elements.
 */
object EmptyCoroutineContext : CoroutineContext {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
}
