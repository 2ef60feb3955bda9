/*
 * Keeps one WebSocket open for a doctor whose id, name and icon arrive as start-intent extras, and
 * rebroadcasts the open event and every incoming message inside the app's own package. The
 * companion's start starts and binds the service, and stop unbinds and stops it. onStartCommand
 * stores the extras and openSocket posts a blocking connect onto a background HandlerThread. Once
 * the socket opens, the client sends a heartbeat and schedules both a repeating heartbeat and a
 * closed-socket check on the main looper. If the check finds the socket closed, it hands off to a
 * reconnect loop that retries every 5 s. The static socketConnected flag is shared by the service,
 * its runnables and the client callbacks.
 */
package com.kw13.app.decorators.trtc.socket

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.zenlenix.app.BaseApp
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toJson
import com.kw13.app.model.request.RequestBuilder
import java.lang.ref.WeakReference
import java.net.URI
import java.net.URLEncoder
import org.java_websocket.handshake.ServerHandshake

class AudioSocketService : Service() {

    companion object {
        var TAG = "AudioService"
        /**
         * Lives in the companion, so it outlasts a service instance within the process; openSocket
         * returns early while it is true, and sendMsg drops messages while it is false.
         */
        var socketConnected = false
        /**
         * Holds the result of bindService, so stop calls unbindService only after a bind that
         * succeeded.
         */
        var hasBindService = false

        var PARAMS_DOCTOR_ID = "doctor_id"
        var PARAMS_DOCTOR_Name = "doctor_name"
        var PARAMS_DOCTOR_Icon = "doctor_icon"

        /**
         * Every broadcast uses this action and is limited to this app's package through
         * setPackage, so receivers must filter on it.
         */
        val MESSAGE_ACTION = "com.kw13.audioCallback.content_" + "release"
        var MESSAGE_KEY = "message"

        /**
         * Holds the service weakly, so getService returns null once the service has been
         * collected.
         */
        class AudioSocketServiceBinder(service: AudioSocketService) : Binder() {
            private val serviceRef = WeakReference<AudioSocketService>(service)
            fun getService(): AudioSocketService? {
                return serviceRef.get()
            }
        }

        /**
         * Each callback reaches the service through a weak reference; the work in onOpen is
         * skipped when the service is already gone.
         */
        class AudioSocketClient(service: AudioSocketService, serverUri: URI) : MyWebSocketClient(serverUri) {

            private val serviceRef = WeakReference<AudioSocketService>(service)

            override fun onOpen(handshakedata: ServerHandshake?) {
                super.onOpen(handshakedata)
                // Inside apply, packageName, sendMsg and the handlers resolve to the service; one
                // heartbeat goes out at once, then the check and the next heartbeat both run 10 s
                // later.
                serviceRef.get()?.apply {
                    val intent = Intent()
                    intent.action = MESSAGE_ACTION
                    intent.setPackage(packageName)
                    intent.putExtra(MESSAGE_KEY, "SOCKET_READY")
                    serviceRef.get()?.sendBroadcast(intent)
                    sendMsg(RequestBuilder.buildHeartBeatRequest().toJson())
                    checkHandler.postDelayed(checkRunnable, checkInterval)
                    heartHandler.postDelayed(heartRunnable, heartInterval)
                }
            }

            /**
             * Each text frame is rebroadcast under MESSAGE_KEY with the same action used for the
             * ready signal.
             */
            override fun onMessage(message: String?) {
                super.onMessage(message)
                val intent = Intent()
                intent.action = MESSAGE_ACTION
                intent.setPackage(BaseApp.getInstance().packageName)
                intent.putExtra(MESSAGE_KEY, message.safeValue())
                serviceRef.get()?.sendBroadcast(intent)
            }

            /**
             * Only clears the flag; reconnecting is left to the check runnable's next pass.
             */
            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                super.onClose(code, reason, remote)
                socketConnected = false
            }
        }

        /**
         * The same intent is both started and bound, so the service keeps running after an unbind
         * until stop is called.
         */
        fun start(context: Context, doctorId: String, doctorName: String, doctorImg: String, conn: ServiceConnection) {
            val intent = Intent(context, AudioSocketService::class.java)
            intent.putExtra(PARAMS_DOCTOR_ID, doctorId)
            intent.putExtra(PARAMS_DOCTOR_Name, doctorName)
            intent.putExtra(PARAMS_DOCTOR_Icon, doctorImg)
            context.startService(intent)
            hasBindService = context.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        }

        /**
         * Any exception from unbinding or stopping is printed and not rethrown.
         */
        fun stop(context: Context, conn: ServiceConnection) {
            try {
                val intent = Intent(context, AudioSocketService::class.java)
                if (hasBindService) {
                    context.unbindService(conn)
                    hasBindService = false
                }
                context.stopService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reposts itself every heartInterval until a handler clear removes it.
     */
    inner class HeartRunnable : Runnable {
        override fun run() {
            sendMsg(RequestBuilder.buildHeartBeatRequest().toJson())
            heartHandler.postDelayed(this, heartInterval)
        }
    }

    // Periodically checks the socket and falls back to reconnecting once it is closed
    inner class SocketConnectCheckRunnable : Runnable {
        /**
         * With no client the loop ends without reposting.
         */
        override fun run() {
            if (socketClient != null) {
                if (socketClient!!.isClosed) {
                    socketConnected = false
                    postReconnect()
                } else {
                    checkHandler.postDelayed(this, checkInterval)
                }
            }
        }
    }

    /**
     * Runs on the connect thread because connectBlocking blocks; a failure schedules the reconnect
     * runnable 5 s later, not another connect.
     */
    inner class SocketConnectRunnable : Runnable {
        override fun run() {
            try {
                Log.i(TAG, "SocketStartConnect")
                val connected = socketClient?.connectBlocking() == true
                socketConnected = connected
                if (!connected) {
                    mConnectHandler.postDelayed(reconnectRunnable, reconnectInterval)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reposts itself until reconnectBlocking succeeds; a null client also counts as a failed
     * attempt.
     */
    inner class SocketReconnectRunnable : Runnable {
        override fun run() {
            try {
                Log.i(TAG, "SocketStartReConnect")
                val connected = socketClient?.reconnectBlocking() == true
                socketConnected = connected
                if (!connected) {
                    mConnectHandler.postDelayed(this, reconnectInterval)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Values are in milliseconds: 10 000 ms for heartbeat and check, 5 000 ms between retries.
     */
    private val heartInterval = 10 * 1000L
    private val checkInterval = 10 * 1000L
    private val reconnectInterval = 5 * 1000L

    private val binder = AudioSocketServiceBinder(this)

    private val socketPath = "/video-ws/websocket/doc"

    /**
     * Both run on the main thread, so heartbeats are sent from there and not from the connect
     * thread.
     */
    private val checkHandler = Handler(Looper.getMainLooper())
    private val heartHandler = Handler(Looper.getMainLooper())

    private val connectThread = HandlerThread("audioSocketConnectThread")
    /**
     * Set in onCreate only after the thread has started, because a HandlerThread has no looper
     * before start.
     */
    private lateinit var mConnectHandler: Handler

    private val checkRunnable = SocketConnectCheckRunnable()
    private val heartRunnable = HeartRunnable()
    private val connectRunnable = SocketConnectRunnable()
    private val reconnectRunnable = SocketReconnectRunnable()

    private var socketClient: MyWebSocketClient? = null

    private var doctorId = ""

    private var doctorName = ""

    private var doctorIcon = ""

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        connectThread.start()
        mConnectHandler = Handler(connectThread.looper)
    }

    /**
     * START_REDELIVER_INTENT hands the original intent back on a restart, so the three fields keep
     * their values.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra or a null intent leaves the field as an empty string.
        doctorId = intent?.getStringExtra(PARAMS_DOCTOR_ID) ?: ""
        doctorName = intent?.getStringExtra(PARAMS_DOCTOR_Name) ?: ""
        doctorIcon = intent?.getStringExtra(PARAMS_DOCTOR_Icon) ?: ""
        openSocket()
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        release()
        // Quit runs after release, so posted connect work is cleared before the looper stops.
        connectThread.quit()
        super.onDestroy()
    }

    /**
     * Pending callbacks are removed before the socket closes, so no queued connect or check runs
     * against the released client. The connect thread lives on until onDestroy, so a start while
     * the service still runs connects again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        release()
        doctorId = ""
        doctorName = ""
        doctorIcon = ""
        return super.onUnbind(intent)
    }

    /**
     * The three handlers are cleared before closing, so no queued heartbeat, check or retry runs
     * against the old client.
     */
    private fun release() {
        checkHandler.removeCallbacksAndMessages(null)
        heartHandler.removeCallbacksAndMessages(null)
        mConnectHandler.removeCallbacksAndMessages(null)
        closeSocket()
    }

    private fun openSocket() {
        if (socketConnected) {
            return
        }
        val url = BaseApp.getInstance().getString(R.string.socket_url)
        // Without a URL that passes CheckUtils.isAvailable, no client is created and no connect is
        // posted.
        if (!CheckUtils.isAvailable(url)) {
            return
        }
        // Only the name is encoded: "Li Hua" becomes "Li+Hua", while the id and icon are added as
        // they are.
        val socketUrl = url + socketPath + "?doctorId=${doctorId}&doctorName=${URLEncoder.encode(doctorName, "UTF-8")}&doctorIcon=$doctorIcon"
        Log.i(TAG, "SocketConnect:$socketUrl")
        val serverUrl = URI.create(socketUrl)
        // Any earlier client is closed before it is replaced, so only one client is held at a
        // time.
        closeSocket()
        socketClient = AudioSocketClient(this, serverUrl)
        postConnect()
    }

    private fun closeSocket() {
        try {
            socketClient?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The reference is cleared even when close throws.
            socketClient = null
        }
    }

    /**
     * Stops the heartbeat and the check while reconnecting; onOpen schedules both again once the
     * socket reopens.
     */
    private fun postReconnect() {
        checkHandler.removeCallbacksAndMessages(null)
        heartHandler.removeCallbacksAndMessages(null)
        mConnectHandler.post(reconnectRunnable)
    }

    private fun postConnect() {
        checkHandler.removeCallbacksAndMessages(null)
        heartHandler.removeCallbacksAndMessages(null)
        mConnectHandler.post(connectRunnable)
    }

    /**
     * A message is dropped with no error when there is no client or the flag is false; a failure
     * in send is printed.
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

}
