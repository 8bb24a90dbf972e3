package app.util2

/** The UTF-8 text this Base64 string encodes; empty when it is not valid Base64. */
fun String.decodeBase64(): String = Base64Utils.decodeBase64(this)
