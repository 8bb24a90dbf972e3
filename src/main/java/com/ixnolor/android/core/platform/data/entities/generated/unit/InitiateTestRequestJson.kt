/*
 * Collects the tests to start, an empty list by default, with an optional options string.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class InitiateTestRequestJson {
    @JvmField var tests: MutableList<InitiateTestJson> = mutableListOf()
    @JvmField var options: String? = null
}
