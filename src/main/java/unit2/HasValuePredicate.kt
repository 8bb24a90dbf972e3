/*
 * Tests whether an OptionalValue holds a non-null value; the companion keeps one shared instance.
 */
package unit2

import app.util.optional.Nullable as OptionalValue

class HasValuePredicate : (OptionalValue<*>) -> Boolean {

    override fun invoke(result: OptionalValue<*>): Boolean = result.value != null

    companion object {

        val instance = HasValuePredicate()
    }
}
