package app.threading

/**
 * Constant names are lowercase. name() and valueOf() use exactly that spelling.
 */
enum class Visibility {

    /**
     * Public Entity
     */
    `public`,

    /**
     * Private Entity
     */
    `private`,

    /**
     * Audience
     */
    audience
}
