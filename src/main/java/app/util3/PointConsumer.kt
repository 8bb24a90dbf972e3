package app.util3

/** Takes a point (CommonUtils.onFloatsChanged hands on the first value as x, with y = 0). */
fun interface PointConsumer {
    fun accept(x: Float, y: Float)
}
