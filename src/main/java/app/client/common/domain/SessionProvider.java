package app.client.common.domain;

/**
 * The session of the signed-in profile, sent as the "session" field of the account API requests.
 * Read on each request, so a session renewed by a new login is picked up at once.
 */
public interface SessionProvider {

    /** The current session; empty before the first successful login. */
    String getSession();
}
