/*
 * An immutable chain of coroutine context elements. Each node holds its newest element and points
 * left to the rest, and the chain ends in a single Element. Lookup, removal, size and membership
 * walk leftward, mostly in loops rather than recursion. Equality ignores element order and
 * compares size and membership instead.
 */
package coroutine.context

import coroutine.context.CoroutineContext.Element
import java.io.Serializable

class CombinedContext(
    @JvmField val element: Element,
    @JvmField val left: CoroutineContext
) : CoroutineContext, Serializable {
    /**
     * The head element is checked first, so a key is answered by the first node found walking
     * leftward.
     */
    override fun <E : Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * The left part is folded first, so C(B, A).fold gives op(op(initial, A), B), oldest element
     * first.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // This element has the key: what remains is the left part
        element[key]?.let { return left }
        // Example: removing B's key from C(C, C(B, A)) turns the left into A and returns C(C, A).
        val newLeft = left.minusKey(key)
        return when {
            // If nothing was removed, the same instance is returned and no node is allocated.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element

            else -> CombinedContext(element, newLeft)
        }
    }

    // Number of elements in this chain (at least two)
    private fun size(): Int {
        // Starts at two to count this element and the terminal element.
        var count = 2
        var cur = this
        while (true) {
            cur = cur.left as? CombinedContext ?: return count
            count++
        }
    }

    private fun containsElement(element: Element): Boolean = get(element.key) == element

    // True when every element of the given chain is found in this context
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!containsElement(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain's terminal part is treated as an Element here.
                return containsElement(next as Element)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    /**
     * Summing hashes is order-independent, which matches the order-insensitive equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
