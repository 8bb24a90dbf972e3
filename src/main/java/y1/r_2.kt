package y1

import android.net.Uri
import api.ApiCall
import app.api2.ApiServiceImpl
import app.api2.UploadCallback
import app.course.model.ItemType
import network.UploadRequestBody
import app.util.MiscUtils
import app.mapping.y0_2
import java.util.UUID

class r_2(
    @JvmField val k: Any?,
    @JvmField val l: Any?,
    @JvmField val m: Any?,
    @JvmField val j: Int
) : m3.p_2.a_2<b_2>, kl.l_2<Any>
{
    override fun d(listener: b_2)
    {
        // Any j other than 0 takes the second branch, so k, l and m must hold the types cast
        // there.
        when (j) {
            0 -> {
                val event = k as b_2.a_2
                val info = l as y0_2
                val detail = m as a2.j_2
                listener.w(event, info)
                listener.M(event, info, detail)
                listener.m0(event, 2, info)
            }
            else -> {
                val event = k as b_2.a_2
                val info = l as x2.o_2
                val detail = m as x2.r_2
                listener.x(event, info, detail)
            }
        }
    }

    override fun h(emitter: kl.k_2<Any>)
    {
        val service = k as ApiServiceImpl
        val uri = l as Uri
        val category = m as ItemType
    	val contentResolver = service.context.contentResolver
    	val filename = MiscUtils.getFileName(uri, contentResolver)
	    val context = service.context
	    val formData = UploadRequestBody(
	    	uri,
		    context,
		    emitter
	    )

        // Content-Disposition value of the form-data part
        val builder = StringBuilder()
        // Builds the disposition as "form-data; name=" plus quoted "attachment", and "; filename="
        // plus the quoted name only when one was found.
        builder.append("form-data; name=")
        val quoting = bq.z_2.j
        quoting.a(builder, "attachment")
        if (filename != null) {
            builder.append("; filename=")
            quoting.a(builder, filename)
        }
        val disposition = builder.toString()

        val namesAndValues = ArrayList<String>(20)
        val headerName = "Content-Disposition"
        // Header-name characters must lie in '!'..'~'. A space or control character throws
        // IllegalArgumentException naming its code and index.
        for (index in 0 until headerName.length) {
            val c = headerName[index]
            require(c in '!'..'~') {
                cq.c_2.h("Unexpected char %#04x at %d in header name: %s", c.code, index, headerName)
            }
        }
        namesAndValues.add(headerName)
        namesAndValues.add(disposition.trim())
        val partHeaders = bq.v_2(namesAndValues.toTypedArray(), null)
        // The part headers must not carry Content-Type or Content-Length, or require throws.
        require(partHeaders.b("Content-Type") == null) { "Unexpected header: Content-Type" }
        require(partHeaders.b("Content-Length") == null) { "Unexpected header: Content-Length" }
	    val part = bq.z_2.c_2(partHeaders, formData, null)

	    // A fresh random boundary for each upload.
	    val boundary = UUID.randomUUID().toString()
        val boundaryBytes = pq.i_2.n.c(boundary)
        var type = bq.z_2.e
        val parts = ArrayList<bq.z_2.c_2>()
        val form = bq.z_2.f
        // Only a "multipart" form type is accepted as the body type. Anything else throws
        // IllegalArgumentException.
        require(form.b == "multipart") { "multipart != $form" }
        type = form
        parts.add(part)
        // An empty part list throws IllegalStateException. Here it always holds the single
        // attachment part.
        check(parts.isNotEmpty()) { "Multipart body must have at least one part." }
	    val upload = bq.z_2(
		    boundaryBytes,
		    type,
		    cq.c_2.v(parts)
	    )

        // A category whose toString() is "image" gives baseUrl + "uploadattachment/type:image".
        val url = service.endpoints.baseUrl() +
            "uploadattachment/type:{category}".replace("{category}", category.toString(), false)
        val requestBuilder = bq.c0_2.a_2()
        requestBuilder.d("POST", upload)
        requestBuilder.h(url)
	    val download = requestBuilder.a()
	    val call = service.okHttpProvider.get().a(download)
	    // The call is enqueued, not executed in place. UploadCallback gets the emitter and request
	    // to deliver the outcome.
	    val callback = UploadCallback(
		    service,
		    emitter,
		    download
	    )
	    (call as fq.e_2).i(callback)
	    val apiCall = ApiCall(call)
        // Disposing the emitter cancels the call
        pl.b_2.j(emitter as vl.c_2.a_2<*>, pl.a_2(apiCall))
    }
}
