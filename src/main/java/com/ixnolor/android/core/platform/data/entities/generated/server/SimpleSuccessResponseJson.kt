/*
 * Holds only a response's success flag, which is null when the key is missing.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

class SimpleSuccessResponseJson {
    @JvmField var success: Boolean? = null
}
