package events

/** One connection event carrying its value (TrackFactory's variant 7 emits a new one per input). */
class ConnectionEvent<T>(@JvmField val value: T)
