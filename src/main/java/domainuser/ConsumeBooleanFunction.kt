/*
 * Accepts a Boolean and discards it, serving as a no-op callback.
 */
package domainuser

object ConsumeBooleanFunction : (Boolean) -> Unit {
    override fun invoke(input0: Boolean): Unit {
        return
    }

}
