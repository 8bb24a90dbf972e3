package com.ixnolor.android.core.platform.data.entities.generated.domain

import com.ixnolor.android.core.domain.entities.domain.DomainStatisticsResponse

class DomainStatisticsResponseJson : DomainStatisticsResponse {
    @JvmField var users: Int? = null
    @JvmField var learners: Int? = null
    @JvmField var instructors: Int? = null
    @JvmField var admins: Int? = null
    @JvmField var courses: Int? = null
    @JvmField var branches: Int? = null
    @JvmField var groups: Int? = null
    @JvmField var activeUsers: Int? = null
    @JvmField var completedCourses: Int? = null
    @JvmField var coursesInProgress: Int? = null
}
