package app.api

import okhttp3.Response

/**
 * @property error a web service specific error object
 *
 * @property response the raw response from which this exception occurred, if any
 */
class ApiException constructor(val error: ApiErrorModel, val response: Response?) : Throwable()
