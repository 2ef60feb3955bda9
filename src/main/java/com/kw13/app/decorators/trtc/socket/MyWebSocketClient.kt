/*
 * WebSocket client base using the RFC 6455 draft that logs its lifecycle events. On Android below
 * 7.0 it checks the server host name against the TLS session after opening and closes the socket
 * on a mismatch. Subclasses call super first so that this check runs before their own handling.
 */
package com.kw13.app.decorators.trtc.socket

import android.os.Build
import android.util.Log
import com.kw13.app.extensions.safeValue
import java.net.URI
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake

/**
 * description : socket继承类
 */
open class MyWebSocketClient(serverUri: URI) :
    WebSocketClient(serverUri, Draft_6455()) {
    val logTag = "MyWebSocketClient"

    override fun onSetSSLParameters(sslParameters: SSLParameters?) {
        // Android 7.0 及以上由父类设置端点识别算法，以下版本在 onOpen 中校验主机名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.onSetSSLParameters(sslParameters)
        }
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        Log.i(logTag, "socket open")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // A plain ws connection is not an SSLSocket, so the check is skipped for it.
            val sslSocket = socket as? SSLSocket
            if (sslSocket != null &&
                !HttpsURLConnection.getDefaultHostnameVerifier().verify(uri.host, sslSocket.session)
            ) {
                Log.i(logTag, "socket host verify failed")
                // close triggers onClose, which the subclass uses to clear socketConnected.
                close()
            }
        }
    }

    override fun onMessage(message: String?) {
        Log.i(logTag, "socket onMessage-------")
        Log.i(logTag, safeValue(message))
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        Log.i(logTag, "socket close")
    }

    /**
     * Errors are only logged; recovery is left to the subclass's closed-socket check.
     */
    override fun onError(ex: Exception?) {
        Log.i(logTag, "socket error")
        ex?.printStackTrace()
    }
}
