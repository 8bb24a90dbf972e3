package app.util

/** A colour int as CSS writes it: "#RRGGBB" (the alpha is dropped). */
fun Int.toHexColor(): String = String.format("#%06X", 0xFFFFFF and this)
