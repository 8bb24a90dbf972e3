package messages

import app.upload.api.UploadedFile

/** A post's text and its attached files. */
class MessageBody(val text: String, val items: List<UploadedFile>)
