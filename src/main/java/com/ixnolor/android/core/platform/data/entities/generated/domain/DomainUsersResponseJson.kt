/*
 * Holds a list of user profiles with a total and a hasMore flag, each of which may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import com.ixnolor.android.core.domain.entities.domain.DomainUsersResponse
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson

class DomainUsersResponseJson : DomainUsersResponse {
    @JvmField var users: MutableList<UserProfileJson>? = null
    @JvmField var total: Int? = null
    @JvmField var hasMore: Boolean? = null
}
