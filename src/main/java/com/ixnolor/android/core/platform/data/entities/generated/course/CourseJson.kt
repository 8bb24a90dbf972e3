package com.ixnolor.android.core.platform.data.entities.generated.course

import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitRulesJson

class CourseJson {
    @JvmField var id: Int = 0
    @JvmField var name: String? = null
    @JvmField var code: String? = null
    @JvmField var categoryId: Int? = null
    @JvmField var categoryName: String? = null
    @JvmField var price: String? = null
    @JvmField var status: String? = null
    @JvmField var creationDate: String? = null
    @JvmField var lastUpdate: String? = null
    var description: String? = null
    @JvmField var avatar: String? = null
    @JvmField var bigAvatar: String? = null
    @JvmField var level: String? = null
    @JvmField var shared: Boolean? = null
    @JvmField var sharedUrl: String? = null
    @JvmField var certification: String? = null
    @JvmField var certificationDuration: String? = null
    @JvmField var timeLimit: Int? = null
    @JvmField var startDatetime: String? = null
    @JvmField var expirationDatetime: String? = null
    @JvmField var role: String? = null
    @JvmField var enrolledDate: String? = null
    @JvmField var completionPercentage: Int? = null
    @JvmField var completionStatus: String? = null
    @JvmField var completedOn: String? = null
    @JvmField var totalTime: String? = null
    @JvmField var lastAccessed: String? = null
    @JvmField var language: String? = null
    @JvmField var instructorName: String? = null
    @JvmField var units: MutableList<CourseUnitJson>? = null
    @JvmField var unitsChanged: Boolean? = null
    @JvmField var rules: UnitRulesJson? = null
    @JvmField var rulesChanged: Boolean? = null
    @JvmField var availability: AvailabilityJson? = null
    @JvmField var availabilityChanged: Boolean? = null
    @JvmField var badge: String? = null
    @JvmField var favorite: Boolean? = null
    @JvmField var locked: Boolean? = null
    @JvmField var syncedAt: Long? = null
}
