package unit

data class UnitContent(
    @JvmField
    val url: String?,
    @JvmField
    val extraInfo: List<UnsupportedUnitReason> = listOf(),
    var metadata: Map<String, Any?>? = null
)
{
    /**
     * Kotlin's default-argument form as the merged Java classes call it: bit 2 of defaults leaves
     * extraInfo empty and bit 4 leaves metadata null, as the omitted arguments would.
     */
    constructor(url: String?, extraInfo: List<UnsupportedUnitReason>?, metadata: Map<String, Any?>?, defaults: Int) : this(
        url,
        if (defaults and 2 != 0) listOf() else extraInfo ?: listOf(),
        if (defaults and 4 != 0) null else metadata
    )
}
