/*
 * Moxy view contract for loading, stopping, retry and session-refresh progress; SkipStrategy keeps
 * no commands for views attached later.
 */
package auth.view

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface AuthView : MvpView {
    /**
     * показать лоудер
     */
    fun showLoading()

    /**
     * убрать лоудер
     */
    fun hideLoading()

    fun stop()

    fun showRetry()

    /**
     * указать прогресс обновления сессии
     */
    fun setProgress(progress: Float)
}
