package unit

data class UnitContent(
    @JvmField
    val url: String?,
    @JvmField
    val extraInfo: List<UnsupportedUnitReason> = listOf(),
    var metadata: Map<String, Any?>? = null
)
