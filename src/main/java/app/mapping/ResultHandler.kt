package app.mapping

import app.util.optional.Nullable
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import io.reactivex.rxjava3.functions.Function

/** Mappers of the terms screen's answers. */
object ResultHandler {
    /** An answer to accepting the terms, as whether they are now accepted (true = accepted). */
    @JvmField
    val RESULT_WRAPPER = Function<TermsAcceptanceResponse, Nullable<Boolean>> { Nullable(it.isAccepted()) }
}
