package morph

/**
 * The start of a reveal: the button turns into a circle without text, which the caller then
 * scales up until it covers the screen (LoginFragment's revealLoginButtonStyle).
 */
val revealButtonStyle = MorphStyle.StyleModifier { style, _ ->
    style.shape = MorphShape.Circle()
    style.text = ""
}
