/*
 * Identity function on Boolean that returns each value it receives unchanged.
 */
package domainuser

object UnboxBooleanFunction : (Boolean) -> Boolean {
    override fun invoke(input0: Boolean): Boolean {
        return input0
    }

}
