/*
 * Casts a Nullable's value to PostReference; empty values must be filtered out first, because null
 * throws.
 */
package app.discussion.ui

import app.discussion3.PostReference
import app.util.optional.Nullable

object ValueUnwrapper : (Nullable<*>) -> PostReference {

    override fun invoke(it: Nullable<*>): PostReference {
        return it.value!! as PostReference
    }
}
