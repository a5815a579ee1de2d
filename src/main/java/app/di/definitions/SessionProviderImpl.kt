package app.di.definitions

import app.auth.AuthRepository
import app.client.common.domain.SessionProvider

/**
 * Takes the session from the last login answer that AuthRepository keeps.
 */
class SessionProviderImpl(private val authRepository: AuthRepository) : SessionProvider {

    /**
     * Read on every call, so a new login is seen at once; with no answer or no session it gives
     * "", never null.
     */
    override fun getSession(): String = authRepository.authResponse?.session.orEmpty()
}
