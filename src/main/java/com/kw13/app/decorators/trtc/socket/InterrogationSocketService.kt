/*
 * Keeps a WebSocket open for one doctor while the app is taking orders, and rebroadcasts every
 * received message inside the app's own package. start() starts the service in the foreground and
 * binds to it. onStartCommand builds the socket URL from the doctor id, and a background
 * HandlerThread connects with blocking calls, retrying every 5 s after a failure. When the socket
 * opens, the client starts three main-thread loops: a 10 s closed-socket check that schedules a
 * reconnect, a 30 s heartbeat and a 60 s check message. Unbinding or destroying the service
 * cancels every loop and closes the socket, and socketConnected is shared state between the socket
 * callbacks, the connect thread and those loops.
 */
package com.kw13.app.decorators.trtc.socket

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import com.zenlenix.app.BaseApp
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.InterrogationTagActivity
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toJson
import com.kw13.app.model.request.RequestBuilder
import com.kw13.lib.decorator.utils.IntentUtils
import java.lang.ref.WeakReference
import java.net.URI
import org.java_websocket.handshake.ServerHandshake

/**
 * description : 极速问诊websocket服务
 */
class InterrogationSocketService : Service() {

    companion object {
        /**
         * On 8.0+ the service is started as a foreground service, which it satisfies by calling
         * startForeground in onCreate and onStartCommand; it is then bound, and hasBindService
         * records whether bindService succeeded.
         */
        fun start(context: Context, doctorId: String, conn: ServiceConnection) {
            var mIntent =
                Intent(context, InterrogationSocketService::class.java)
            mIntent.putExtra(PARAMS_DOCTOR_ID, doctorId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0
                context.startForegroundService(
                    mIntent
                )
            } else {
                // 8.0以下
                context.startService(mIntent)
            }
            hasBindService = context.bindService(mIntent, conn, BIND_AUTO_CREATE)
        }

        /**
         * Unbinding first makes onUnbind release the loops and socket before the stop; exceptions,
         * such as unbinding a connection that was never registered, are only printed.
         */
        fun stop(context: Context, conn: ServiceConnection) {
            try {
                val mIntent =
                    Intent(context, InterrogationSocketService::class.java)
                // 先取消对服务的绑定，再停止服务
                if (hasBindService) {
                    context.unbindService(conn)
                    hasBindService = false
                }
                context.stopService(mIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * These companion fields are shared by all instances; socketConnected is written on the
         * connect thread and in socket callbacks and read on the main thread.
         */
        var hasBindService: Boolean = false
        var socketConnected: Boolean = false
        var TAG: String = "InterrogationService"
            private set
        var NOTIFICATION_ID = 100101110
            private set
        var PARAMS_DOCTOR_ID = "doctor_id"
            private set
        /**
         * Each received message is broadcast with this action under MESSAGE_KEY, limited to the
         * app's own package by setPackage.
         */
        val MESSAGE_ACTION = "com.kw13.interrogationCallback.content_" + "release"
        var MESSAGE_KEY = "message"
            private set

        /**
         * The service is held weakly, so callbacks that arrive after the service is gone simply
         * return.
         */
        class InterrogationSocketClient(
            service: InterrogationSocketService,
            serverUri: URI
        ) : MyWebSocketClient(serverUri) {

            private val serviceRef = WeakReference(service)

            /**
             * Passes a heartbeat and a check message to sendMsg, which sends them only if
             * socketConnected is already true, and then starts the three loops; because
             * startConnect and scheduleReconnect clear those handlers first, a reconnect does not
             * double them.
             */
            override fun onOpen(handshakedata: ServerHandshake?) {
                super.onOpen(handshakedata)
                val service = serviceRef.get() ?: return
                service.sendMsg(toJson(RequestBuilder.buildHeartBeatRequest()))
                service.sendMsg("{\"type\":\"check\"}")
                service.checkHandler.postDelayed(service.checkRunnable, service.checkInterval)
                service.heartHandler.postDelayed(service.heartRunnable, service.heartInterval)
                service.interrogationHandler.postDelayed(
                    service.interrogationRunnable,
                    service.interrogationInterval
                )
            }

            override fun onMessage(message: String?) {
                super.onMessage(message)
                val intent = Intent()

                intent.action = MESSAGE_ACTION
                intent.putExtra(MESSAGE_KEY, safeValue(message))
                val service = serviceRef.get() ?: return
                intent.setPackage(service.packageName)
                service.sendBroadcast(intent)
            }

            /**
             * Only clears the flag; the reconnect itself is started later by the 10 s check loop
             * when it sees isClosed.
             */
            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                super.onClose(code, reason, remote)
                socketConnected = false
            }
        }

        /**
         * getService returns null once the service has been collected, so callers must null-check
         * it.
         */
        class InterrogationSocketServiceBinder(service: InterrogationSocketService) : Binder() {
            private val serviceRef = WeakReference(service)
            fun getService(): InterrogationSocketService? {
                return serviceRef.get()
            }
        }
    }

    /**
     * Intervals are in milliseconds: 30 s heartbeat, 10 s closed check, 5 s connect retry and 60 s
     * check message.
     */
    val heartInterval = 30000L
    val checkInterval = 10000L
    val reconnectInterval = 5000L
    val interrogationInterval = 60000L
    /**
     * Appended as the last URL path segment; it is empty after onUnbind or when the start intent
     * is null.
     */
    var doctorId = ""
    private val binder = InterrogationSocketServiceBinder(this)

    private val socketPath = "/operation-ws/websocket/famous"
    /**
     * Each loop has its own main-looper handler so that it can be cancelled on its own, while
     * connect work goes to connectThread because the blocking connect calls must not run on the
     * main thread.
     */
    private val checkHandler = Handler(Looper.getMainLooper())
    private val heartHandler = Handler(Looper.getMainLooper())
    private val connectThread = HandlerThread("interrogationSocketConnectThread")
    /**
     * Only set in onCreate, so release and startConnect depend on onCreate having run.
     */
    private lateinit var mConnectHandler: Handler
    private var socketClient: MyWebSocketClient? = null
    private val interrogationHandler = Handler(Looper.getMainLooper())
    private val checkRunnable = SocketConnectCheckRunnable()
    private val heartRunnable = HeartRunnable()
    private val connectRunnable = SocketConnectRunnable()
    private val reconnectRunnable = SocketReconnectRunnable()
    private val interrogationRunnable = InterrogationCheckRunnable()

    /**
     * Every bind gets the same binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * The thread must be started before its looper can back mConnectHandler.
     */
    override fun onCreate() {
        super.onCreate()
        connectThread.start()
        mConnectHandler = Handler(connectThread.looper)
        showForegroundNotification()
    }

    /**
     * release runs before the thread quits because it clears mConnectHandler.
     */
    override fun onDestroy() {
        release()
        connectThread.quit()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        }
        super.onDestroy()
    }

    /**
     * Runs for every start() call; START_REDELIVER_INTENT has the system restart the service with
     * the last intent, so the doctor id comes back after the process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        doctorId = intent?.getStringExtra(PARAMS_DOCTOR_ID) ?: ""
        connectSocket()
        showForegroundNotification()
        return START_REDELIVER_INTENT
    }

    /**
     * Returning the default result means onRebind is not called on a later bind.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        release()
        doctorId = ""
        return super.onUnbind(intent)
    }

    /**
     * The loops are cancelled before the socket closes, so the check loop cannot schedule a
     * reconnect for a socket being shut down.
     */
    private fun release() {
        interrogationHandler.removeCallbacksAndMessages(null)
        checkHandler.removeCallbacksAndMessages(null)
        heartHandler.removeCallbacksAndMessages(null)
        mConnectHandler.removeCallbacksAndMessages(null)
        closeSocket()
    }

    /**
     * 关闭socket
     */
    private fun closeSocket() {
        try {
            socketClient?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The reference is cleared even if close throws.
            socketClient = null
        }
    }

    /**
     * Messages are dropped without error while the socket is not connected.
     */
    fun sendMsg(msg: String) {
        Log.i(TAG, "send:$msg")
        try {
            if (socketClient != null && socketConnected) {
                socketClient?.send(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startConnect() {
        interrogationHandler.removeCallbacksAndMessages(null)
        checkHandler.removeCallbacksAndMessages(null)
        heartHandler.removeCallbacksAndMessages(null)
        mConnectHandler.post(connectRunnable)
    }

    /**
     * Below 8.0 this returns without promoting the service. The channel id equals TAG, and
     * repeated calls reuse the same notification id, so the notification is updated rather than
     * duplicated.
     */
    private fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(TAG, "快问中医", NotificationManager.IMPORTANCE_DEFAULT)
        manager.createNotificationChannel(channel)
        val toInterrogation = IntentUtils.getIntent(
            DoctorApp.getInstance(),
            InterrogationTagActivity::class.java,
            "video/video_interrogation"
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        val notificationBuilder = NotificationCompat.Builder(
            this, TAG
        ).setContentText("您正在接单").setContentTitle("私家中医").setSmallIcon(R.mipmap.icon_logo)
            .setPriority(NotificationCompat.PRIORITY_MAX).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, 0, toInterrogation,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        startForeground(NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * 生成socket连接
     */
    private fun connectSocket() {
        // An open socket is kept, so repeated start() calls do not replace a live connection.
        if (socketConnected) {
            return
        }
        var baseUrl =
            BaseApp.getInstance().getString(R.string.socket_url)
        // When the URL resource is unavailable, nothing connects and no retry is scheduled.
        if (!CheckUtils.isAvailable(baseUrl)) {
            return
        }
        // The result is <socket_url>/operation-ws/websocket/famous/<doctorId>; with an empty id it
        // ends in a trailing slash.
        baseUrl += socketPath
        baseUrl += "/$doctorId"
        Log.i(TAG, "SocketConnect:$baseUrl")
        var uri: URI = URI.create(baseUrl)
        // Any previous client is closed before it is replaced.
        closeSocket()
        socketClient = InterrogationSocketClient(this, uri)
        startConnect()
    }

    private fun scheduleReconnect() {
        checkHandler.removeCallbacksAndMessages(null)
        heartHandler.removeCallbacksAndMessages(null)
        interrogationHandler.removeCallbacksAndMessages(null)
        // Posted at once; any retry after that comes from reconnectRunnable reposting itself.
        mConnectHandler.post(reconnectRunnable)
    }

    /**
     * 连接socket
     */
    inner class SocketConnectRunnable : Runnable {
        /**
         * A WebSocketClient may call connect only once, so failures retry through
         * reconnectRunnable 5 s later. An interrupt ends the attempt with no retry.
         */
        override fun run() {
            try {
                Log.i(TAG, "SocketStartConnect")
                socketConnected = socketClient?.connectBlocking() ?: false
                if (!socketConnected) {
                    mConnectHandler.postDelayed(reconnectRunnable, reconnectInterval)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 重新socket
     */
    inner class SocketReconnectRunnable : Runnable {
        /**
         * Reposts itself every 5 s until reconnectBlocking succeeds, even while socketClient is
         * null, because null evaluates to false; only clearing mConnectHandler stops it.
         */
        override fun run() {
            try {
                Log.i(TAG, "SocketStartReConnect")
                socketConnected = socketClient?.reconnectBlocking() ?: false
                if (!socketConnected) {
                    mConnectHandler.postDelayed(this, reconnectInterval)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 定时查询是否断开连接，断开则重连
     */
    inner class SocketConnectCheckRunnable : Runnable {
        override fun run() {
            Log.i(TAG, "CheckSocketConnect")
            // Inside apply, this is the client, so the runnable is named with
            // this@SocketConnectCheckRunnable; a null client ends the loop.
            socketClient?.apply {
                if (isClosed) {
                    socketConnected = false
                    // The loop ends here, and onOpen restarts it after a successful reconnect.
                    scheduleReconnect()
                } else {
                    checkHandler.postDelayed(this@SocketConnectCheckRunnable, checkInterval)
                }
            }
        }
    }

    /**
     * 心跳循环
     */
    inner class HeartRunnable : Runnable {
        override fun run() {
            sendMsg(toJson(RequestBuilder.buildHeartBeatRequest()))
            // The heartbeat keeps rescheduling even while sendMsg drops the messages.
            heartHandler.postDelayed(this, heartInterval)
        }
    }

    inner class InterrogationCheckRunnable : Runnable {
        override fun run() {
            sendMsg("{\"type\":\"check\"}")
            // The check message repeats every 60 s until release or a reconnect clears the
            // handler.
            interrogationHandler.postDelayed(this, interrogationInterval)
        }
    }
}
