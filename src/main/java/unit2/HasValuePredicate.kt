package unit2

import optional.OptionalValue

class HasValuePredicate : (OptionalValue<*>) -> Boolean {

    /**
     * True only when the wrapped value is non-null. An empty result gives false.
     */
    override fun invoke(result: OptionalValue<*>): Boolean = result.value != null

    companion object {

        val instance = HasValuePredicate()
    }
}
