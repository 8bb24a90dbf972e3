package viewmodel.scope

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import definition.DefinitionParameters

internal class ScopeOwnerInitializer(
        private val factory: SavedStateScopedFactory<ViewModel>,
        private val value: SavedStateHandle
) : () -> DefinitionParameters {

    override fun invoke(): DefinitionParameters {
        val params = factory.definition.factory?.invoke() ?: DefinitionParameters()
        // The SavedStateHandle becomes the first parameter, ahead of any the definition supplies.
        // With no factory, it is the only one.
        params.values.add(0, value)
        return params
    }

}
