/*
 * Produces the parameters for a saved-state ViewModel definition, with the SavedStateHandle placed
 * first.
 */
package viewmodel.scope

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import definition.DefinitionParameters

internal class ScopeOwnerInitializer(
        private val factory: SavedStateScopedFactory<ViewModel>,
        private val value: SavedStateHandle
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        // When the definition has no parameter factory, an empty holder is used.
        val params = factory.definition.factory?.invoke() ?: ParametersHolder()
        // Inserting at 0 shifts any definition parameters back by one position.
        params.insert(0, value)
        return params
    }

}
