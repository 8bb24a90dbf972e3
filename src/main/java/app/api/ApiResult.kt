package app.api

import app.error.ApiErrorModel

/** The outcome of one call: the parsed answer, or the error it ended with. */
class ApiResult<T>(@JvmField val data: T?, @JvmField val error: ApiErrorModel?)
