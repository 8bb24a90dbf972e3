package domainuser

/**
 * A null id is kept as is, e.g. (null, "q") gives Pair(null, "q").
 */
object MakePairFunction : (Int?, String) -> Pair<Int?, String> {
    // last user id, refresh value
    override fun invoke(input0: Int?, input1: String): Pair<Int?, String> {
        return Pair(input0, input1)
    }

}
