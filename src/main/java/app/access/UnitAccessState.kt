package app.access

sealed class UnitAccessState {
    /**
     * Open maps to -1, apart from the positive codes 1 and 2.
     */
    fun toCode(): Int = when (this) {
        Locked -> 1
        Restricted -> 2
        Open -> -1
    }

    object Locked : UnitAccessState()
    object Restricted : UnitAccessState()
    object Open : UnitAccessState()
}
