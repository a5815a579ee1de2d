package app.navigation.screens

/** What the code typed on the verification screen confirms (the verification screen's type). */
object VerificationType {
    /** The profile's current phone. */
    const val PROFILE_CONFIRMED = 6

    /** A new phone given in the profile. */
    const val PROFILE_CHANGED = 7
}
