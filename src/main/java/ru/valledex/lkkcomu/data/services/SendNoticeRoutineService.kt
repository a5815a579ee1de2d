/*
 * Runs the injected SendNoticeRoutine's sendNotice inside an Android service and reports whether a
 * send is in progress. startSending starts the service with BIND_ACTION, and onStartCommand then
 * launches a send. bindToService binds separately and hands the LocalBinder to the caller as a
 * ProgressSource. Subscribing to the send pushes true into progressSubject. When the send ends,
 * the state returns to false and the service stops itself.
 */
package ru.valledex.lkkcomu.data.services

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder

import common.base.domain.progress.ProgressSource
import app.Logger
import app.notice.SendNoticeRoutine

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import org.koin.android.ext.android.inject

/**
 * Все вызовы в UI поток
 */
class SendNoticeRoutineService : Service() {

    private var disposable: Disposable? = null

    /**
     * Seeded with false so that a client binding before or between sends sees the current state at
     * once.
     */
    private val progressSubject = BehaviorSubject.createDefault(false)

    private val component: SendNoticeRoutine by inject()

    private fun noOp() {}

    private fun onSendFinished() {
        progressSubject.onNext(false)
        stopSelf()
    }

    private fun onSubscribeStart(subscription: Disposable) {
        progressSubject.onNext(true)
    }

    /**
     * Disposable is cleared before the previous send is disposed, so that send's doFinally finds
     * it null and skips onSendFinished. A restart therefore neither emits false nor stops the
     * service before the new send is stored.
     */
    private fun startNoticeSending() {
        val previous = disposable
        disposable = null
        previous?.dispose()
        disposable = component
            .sendNotice()
            .doOnSubscribe { this@SendNoticeRoutineService.onSubscribeStart(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { if (disposable != null) onSendFinished() })
            .subscribe(Action { noOp() }, Consumer { Logger.logError(it) })
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onDestroy() {
        super.onDestroy()
        // Disposing fires the doFinally step while disposable is still set, so bound clients
        // receive false.
        disposable?.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents without this action, including a null intent, start no send.
        if (intent?.action == BIND_ACTION) {
            startNoticeSending()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {

        const val BIND_ACTION = "SEND_ACTION"

        fun bindToService(
            context: Context,
            onConnected: (ProgressSource) -> Unit,
            onDisconnected: () -> Unit
        ) {
            val intent = Intent(context, SendNoticeRoutineService::class.java)
            context.bindService(
                intent,
                BoundServiceConnection(onDisconnected, onConnected),
                Context.BIND_AUTO_CREATE
            )
        }

        fun startSending(context: Context) {
            val intent = Intent(context, SendNoticeRoutineService::class.java)
            intent.action = BIND_ACTION
            context.startService(intent)
        }

        private class BoundServiceConnection(
            private val onDisconnected: () -> Unit,
            private val onConnected: (ProgressSource) -> Unit
        ) : ServiceConnection {

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                Logger.log("onServiceConnected $name")
                // onConnected is called only when the binder is a ProgressSource, which
                // LocalBinder is.
                if (service is ProgressSource) {
                    onConnected(service)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                Logger.log("onServiceDisconnected $name")
                onDisconnected()
            }
        }
    }

    inner class LocalBinder : Binder(), ProgressSource {
        override fun sendingState(): Observable<Boolean> {
            // hide() lets clients observe the state without being able to push values into the
            // subject.
            return progressSubject.hide()
        }
    }
}
