package app.download

/**
 * An extra button of the app's settings (DialogConfig.customButtons): the profile shows it, and a
 * tap opens its url.
 */
class CustomButton(val url: String)
