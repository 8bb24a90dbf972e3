package app.course.ui

/** Once the clear-content sheet has closed after Delete, the unit goes to the clear request (PendingUnitEmitter). */
typealias ClearContentSheetDismissAction = PendingUnitEmitter
