package course.model

/**
 * A unit named in a completion or score rule: its id and name.
 */
interface TerseUnit : Identified
