/*
 * Stores a task result's wrapped value in the screen state as the terms response; a non-null value
 * that is not a TermsResponse makes the cast throw ClassCastException.
 */
package app.terms

import app.util.optional.Nullable
import legal.TermsResponse

class TermsResponseHandler(val screen: TermsViewModel) :
    (Nullable<*>) -> Unit {
    override fun invoke(response: Nullable<*>) {
        screen.state.termsResponse = response.value as TermsResponse?
    }

}
