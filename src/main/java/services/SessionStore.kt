package services

import app.auth2.ContentRepository

/** The session store the app component hands out (AppComponent.sessionStore()): the unit content repository. */
typealias SessionStore = ContentRepository
