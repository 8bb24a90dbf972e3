package app.login

import java.lang.ref.WeakReference
import app.error.ErrorMessage

class ErrorWeakSetter(private val viewModelRef: WeakReference<LoginViewModel>) :
    Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // Does nothing once the view model is collected; a value that is not an ErrorMessage sets
        // pendingSsoResult to null.
        viewModelRef.get()?.pendingSsoResult = it as? ErrorMessage
    }
}
