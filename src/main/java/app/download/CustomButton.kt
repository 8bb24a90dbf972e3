package app.download

/**
 * An extra button of the app's settings (DialogConfig.customButtons). Nothing reads a member of it
 * yet; B5 owns this class: at merge its version replaces this one.
 */
class CustomButton
