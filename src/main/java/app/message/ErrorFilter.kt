package app.message

import app.util.optional.Nullable

/** Only a real error is shown. */
object ErrorFilter : (Nullable<Throwable>) -> Boolean {
    override fun invoke(error: Nullable<Throwable>) = error.value != null
}
