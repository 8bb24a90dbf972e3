package data.repository

/** Emits the stored copy of a unit, or an empty Nullable when none is stored or it is only a placeholder: ItemEmitter. */
typealias LocalUnitLoader = ItemEmitter
