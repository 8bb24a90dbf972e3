/*
 * Creates ViewModels without saved state by resolving them from a Scope. It uses the definition's
 * class, its qualifier and its parameter factory unchanged.
 */
package viewmodel.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import scope.Scope
import app.state.ViewModelRequest

class ScopedViewModelFactory<T : ViewModel>(val scope: Scope, val definition: ViewModelRequest<T>) : ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return scope.get(
                clazz = definition.clazz,
                qualifier = definition.scope,
                parameters = definition.factory
        )
    }
}
