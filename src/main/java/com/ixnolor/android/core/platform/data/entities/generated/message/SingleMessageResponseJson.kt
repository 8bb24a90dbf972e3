/*
 * Wraps one message with the response's success flag; either may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

class SingleMessageResponseJson {
    @JvmField var success: Boolean? = null
    @JvmField var message: MessageJson? = null
}
