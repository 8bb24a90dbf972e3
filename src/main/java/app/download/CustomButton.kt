package app.download

/**
 * An extra button of the app's settings (DialogConfig.customButtons): the profile shows it, and a
 * tap opens its url. B5 owns this class: at merge its version replaces this one.
 */
class CustomButton(val url: String)
