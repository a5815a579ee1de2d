package ru.valledex.lkkcomu.view.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import moxy.MvpPresenter
import moxy.MvpView

/** Базовый класс для presenter'ов. */
abstract class BaseMvpPresenter<View : MvpView> : MvpPresenter<View>() {

    /**
     * Cleared only in onDestroy, so subscriptions added here live across view re-creation.
     */
    private val onDestroyDisposables = CompositeDisposable()

    /**
     * Cleared in every destroyView, so these subscriptions end whenever the view detaches while
     * the presenter lives on.
     */
    private val onDestroyViewDisposables = CompositeDisposable()

    /** Добавить к диспозабл в onDestroy. */
    fun Disposable.addDisposableOnDestroy() {
        onDestroyDisposables.add(this)
    }

    /** Добавить к диспозабл в onDestroy (in call form; its own JVM name, as the extension above has the same signature). */
    @JvmName("addDisposableOnDestroyCall")
    fun addDisposableOnDestroy(disposable: Disposable) {
        onDestroyDisposables.add(disposable)
    }

    /** Добавить к диспозабл в onDestroy (MainUserPresenter's name). */
    protected fun Disposable.disposeOnDestroy() {
        onDestroyDisposables.add(this)
    }

    /** Действия при уничтожении отображения. */
    override fun destroyView(view: View) {
        // clear() disposes the current items but keeps the container usable, so the next attached
        // view can add to it again.
        onDestroyViewDisposables.clear()
        super.destroyView(view)
    }

    /** Добавить к диспозабл в onDestroyView. */
    fun Disposable.addDisposableOnDestroyView() {
        onDestroyViewDisposables.add(this)
    }

    /** Действия по уничтожению презенетера. */
    override fun onDestroy() {
        // Disposes before the base onDestroy runs.
        onDestroyDisposables.clear()
        super.onDestroy()
    }
}
