package symbol

/**
 * A marker value, compared by identity and named for debugging. [variant] tells apart the marker
 * kinds that share this class.
 */
class Symbol(@JvmField val symbol: String, @JvmField val variant: Int) {
    override fun toString(): String = "<$symbol>"
}
