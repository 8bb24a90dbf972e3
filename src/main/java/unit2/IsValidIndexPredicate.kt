/*
 * True for any index of zero or more, so -1 fails.
 */
package unit2


object IsValidIndexPredicate : Function1<Int, Boolean> {
    override fun invoke(p1: Int): Boolean {
        return p1 > -1
    }
}
