package app.sequence

/**
 * A sequence which returns the elements of some other sequence as long as they satisfy the given [predicate];
 * it ends at the first element that does not.
 */
class FilteringSequence<T>(
    private val source: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            val iterator = source.iterator()
            var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
            var nextItem: T? = null

            /**
             * Pulls at most one source element. Once the predicate fails or the source runs out,
             * nextState stays 0 and calcNext is never called again, so the sequence stays ended.
             */
            fun calcNext() {
                if (iterator.hasNext()) {
                    val item = iterator.next()
                    if (predicate(item)) {
                        nextState = 1
                        nextItem = item
                        return
                    }
                }
                nextState = 0
            }

            /**
             * Repeated hasNext calls pull nothing more, because the state only returns to -1 after
             * next hands out an element.
             */
            override fun hasNext(): Boolean {
                if (nextState == -1)
                    calcNext()
                return nextState == 1
            }

            override fun next(): T {
                if (nextState == -1)
                    calcNext()
                if (nextState == 0)
                    throw NoSuchElementException()
                val result = nextItem as T
                // Clean next to avoid keeping reference on yielded instance
                nextItem = null
                // Reset so the following hasNext or next fetches a fresh element.
                nextState = -1
                return result
            }
        }
    }
}
