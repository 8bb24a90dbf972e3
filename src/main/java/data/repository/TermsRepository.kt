package data.repository

import app.repository.UsersRepository
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import io.reactivex.rxjava3.core.Observable

/**
 * Accepts the domain's terms of use for the user. [listener] runs when the server answers that the
 * terms are accepted: only an explicit true, as null and false are treated alike.
 */
class TermsRepository(
    private val users: UsersRepository,
    @JvmField val listener: () -> Unit
) {
    fun acceptTerms(): Observable<TermsAcceptanceResponseJson> =
        users.getSettings().doOnNext { if (it.accepted == true) listener() }
}
