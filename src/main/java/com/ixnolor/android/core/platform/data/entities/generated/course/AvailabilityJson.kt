/*
 * Holds a course's availability as sent: a flag and unparsed start and end strings.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

class AvailabilityJson {
    @JvmField var enabled: Boolean? = null
    @JvmField var startsAt: String? = null
    @JvmField var endsAt: String? = null
}
