/*
 * Wraps a nullable, mutable list of UserEventJson entries as a UserEventsResponse.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.UserEventsResponse

class UserEventsResponseJson : UserEventsResponse {
    @JvmField var events: MutableList<UserEventJson>? = null
}
