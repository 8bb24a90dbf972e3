package providers

/** Makes a new instance each time it is asked (CommonUtils hands out a new ComponentImpl). */
interface Provider {
    fun create(): Any
}
