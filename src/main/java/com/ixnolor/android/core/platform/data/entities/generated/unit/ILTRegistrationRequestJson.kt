/*
 * Registers a name and date for the event whose id goes out under the event_id key.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class ILTRegistrationRequestJson {
    @JvmField var name: String? = null
    @JvmField var date: String? = null
    @JvmField var event_id: Int? = null
}
