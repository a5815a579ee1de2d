package app.di.definitions

import app.navigation.Router

/** The app-wide Router instance; it needs nothing to be built. */
class EmptyHolderImpl : Router()
