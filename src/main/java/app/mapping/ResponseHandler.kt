package app.mapping

import app.util.optional.Nullable
import io.reactivex.rxjava3.functions.Function
import profile.Profile

/**
 * Shared map steps, one instance a kind: INTEGER_UNWRAP takes the value out of a Nullable (it must
 * follow a filter that dropped the empty ones); USER_PROFILE_PASSTHROUGH hands the profile on as it
 * is.
 */
class ResponseHandler<T : Any, R : Any> private constructor(private val kind: Int) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: T): R = when (kind) {
        0 -> (value as Nullable<*>).value as R
        else -> value as R
    }

    companion object {
        @JvmField
        val INTEGER_UNWRAP = ResponseHandler<Any, Int>(0)

        @JvmField
        val USER_PROFILE_PASSTHROUGH = ResponseHandler<Profile, Profile>(1)
    }
}
