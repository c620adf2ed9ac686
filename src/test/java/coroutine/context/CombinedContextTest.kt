/*
 * Tests the CoroutineContext chain built with plus: lookup by key, replacement of an element with
 * the same key, minusKey, toString, and equality and hash that ignore order. Name uses its
 * companion object as its key. Tag takes its key as a constructor argument, so A, B and C give
 * three distinct keys for one element class.
 */
package coroutine.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CombinedContextTest {
    private class Name(val value: String) : CoroutineContext.Element {
        companion object Key : CoroutineContext.Key<Name>
        override val key: CoroutineContext.Key<*> get() = Key
        override fun toString() = "Name($value)"
    }

    /**
     * As a data class, Tag compares both value and key, so Tag("other", B) is not equal to b.
     */
    private data class Tag(val value: String, override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
        override fun toString() = value
    }

    private object A : CoroutineContext.Key<Tag>
    private object B : CoroutineContext.Key<Tag>
    private object C : CoroutineContext.Key<Tag>

    @Test
    fun combinesLooksUpRemovesAndPrints() {
        val a = Tag("a", A)
        val b = Tag("b", B)
        val c = Tag("c", C)
        val context = a + b + c
        assertEquals("[a, b, c]", context.toString())
        assertEquals(b, context[B])
        assertNull(context[Name])

        // The newest element with a key wins; removing a key keeps the rest in order.
        val renamed = context + Name("x") + Name("y")
        assertEquals("y", renamed[Name]!!.value)
        assertEquals("[a, c]", context.minusKey(B).toString())
        /**
         * Removing B from a two-element chain is expected to give the element a itself rather than
         * a one-link chain.
         */
        assertEquals(a, (a + b).minusKey(B))
        /**
         * Removing the key of a lone element leaves the shared EmptyCoroutineContext.
         */
        assertEquals(EmptyCoroutineContext, a.minusKey(A))
    }

    @Test
    fun comparesChainsRegardlessOfOrder() {
        val a = Tag("a", A)
        val b = Tag("b", B)
        val c = Tag("c", C)
        assertEquals(a + b + c, c + a + b)
        // Hashes must match for the same elements in reversed order, to stay consistent with the
        // order-free equals above.
        assertEquals((a + b + c).hashCode(), (c + b + a).hashCode())
        assertNotEquals(a + b + c, a + b)
        assertNotEquals(a + b, a + Tag("other", B))
    }
}
