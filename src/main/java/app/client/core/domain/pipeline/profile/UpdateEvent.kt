package app.client.core.domain.pipeline.profile

/** What changed in the profile: everything, or its attributes only. */
enum class UpdateEvent {
    FULL_UPDATE,
    /**
     * Only the profile's attributes changed; the rest need not be reloaded.
     */
    ATTRIBUTES_UPDATE
}
