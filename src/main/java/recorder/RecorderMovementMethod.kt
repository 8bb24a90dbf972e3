package recorder

/** The link-tapping movement method, as the course details screen names it. */
typealias RecorderMovementMethod = TextLinkMovementMethod
