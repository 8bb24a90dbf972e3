/*
 * Wraps a list of parameter values that toString prints as a list.
 */
package definition

class DefinitionParameters(val values: List<Any?> = mutableListOf()) {
    override fun toString() = "DefinitionParameters${values.toList()}"
}
