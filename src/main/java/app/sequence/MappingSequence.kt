package app.sequence

/**
 * A sequence which returns the results of some other sequence, mapped by the transform function.
 */
class MappingSequence<T, R>(
    private val source: Sequence<T>,
    private val transform: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = MappingIterator()

    /**
     * Each iterator() call gets its own source iterator. transform runs lazily, once per next
     * call, and its results are not cached.
     */
    inner class MappingIterator : Iterator<R> {
        private val sourceIterator = source.iterator()
        override fun hasNext() = sourceIterator.hasNext()
        override fun next() = transform(sourceIterator.next())
    }
}
