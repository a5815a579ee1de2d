package common.base.domain.progress

import io.reactivex.Observable

/**
 * Something working in the background that tells whether it is busy sending.
 */
interface ProgressSource {
    /**
     * Emits true while busy sending, false otherwise.
     */
    fun sendingState(): Observable<Boolean>
}
