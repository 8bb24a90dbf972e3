package app.di3

import component.AppComponent

/** Where the definitions find the platform's services. */
object AppModule {
    val component = AppComponent()
}
