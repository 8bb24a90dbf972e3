/*
 * Returns true only when input0 is false and input1 is true.
 */
package domainuser

object BooleanAndNotFunction : (Boolean, Boolean) -> Boolean {
    override fun invoke(input0: Boolean, input1: Boolean): Boolean {
        return !input0 && input1
    }

}
