/*
 * Builds ViewModels that need a SavedStateHandle by resolving them from a Scope. The definition's
 * class and qualifier select the ViewModel, and ScopeOwnerInitializer supplies its parameters.
 * Construction fails with error() when the definition has no savedStateOwner.
 */
package viewmodel.scope

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import scope.Scope
import app.state.ViewModelRequest

class SavedStateScopedFactory<T : ViewModel>(val scope: Scope, val definition: ViewModelRequest<T>) : AbstractSavedStateViewModelFactory(
        definition.savedStateOwner ?: error("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"),
        definition.arguments
) {

    // The saved state handle is passed as the first definition parameter
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM {
        // The created type comes from definition.clazz, and the parameters are built only when the
        // scope invokes the initializer.
        return scope.get(
                clazz = definition.clazz,
                qualifier = definition.scope,
                parameters = ScopeOwnerInitializer(this as SavedStateScopedFactory<ViewModel>, handle)
        )
    }
}
