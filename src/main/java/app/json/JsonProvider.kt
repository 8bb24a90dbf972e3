package app.json

import com.squareup.moshi.Moshi

/**
 * Reads and writes JSON with the app's Moshi. fromJson gives null for text that is not JSON of
 * the asked type.
 */
class JsonProvider(val moshi: Moshi) {

    fun <T> fromJson(json: String, type: Class<T>): T? =
        runCatching { moshi.adapter(type).fromJson(json) }.getOrNull()

    /** [data] read as a [model]; null when it is not JSON of that type. */
    fun <T> parse(data: String, model: Class<T>): T? = fromJson(data, model)

    /** Writes any value by its run-time type (maps, lists, JSON classes). */
    fun toJson(value: Any?): String = moshi.adapter(Any::class.java).toJson(value)
}
