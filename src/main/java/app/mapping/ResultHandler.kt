package app.mapping

import app.util.optional.Nullable
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import io.reactivex.rxjava3.functions.Function
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationResponseJson
import course.model.EventRecord

/** Mappers of the terms screen's answers. */
object ResultHandler {
    /** An answer to accepting the terms, as whether they are now accepted (true = accepted). */
    @JvmField
    val RESULT_WRAPPER = Function<TermsAcceptanceResponse, Nullable<Boolean>> { Nullable(it.isAccepted()) }

    /** The answers to registering for events, handed on as the event records. */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val EVENT_RECORDS = SourceFactory(11) as Function<List<ILTRegistrationResponseJson>, List<EventRecord>>

    /** Whether the server took the edited topic. */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val TOPIC_UPDATED = TrackFactory(10) as Function<SimpleSuccessResponseJson, Boolean>
}
