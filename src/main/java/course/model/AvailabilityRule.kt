/*
 * Availability settings a unit's options can hold: always or passed.
 */
package course.model

enum class AvailabilityRule { always, passed }
