/*
 * Ignores the Boolean and returns the (last user id, query) pair unchanged.
 */
package domainuser

object PairPassThroughFunction : (Boolean, Pair<Int?, String>) -> Pair<Int?, String> {
    override fun invoke(
        input0: Boolean,
        input1: Pair<Int?, String>
    ): Pair<Int?, String> {
        return input1
    }

}
