/*
 * Runs Alipay payment and account authorisation requests on new background threads and hands each
 * raw result map back to the main thread through a Handler. The handler wraps the map in PayResult
 * or AuthResult and calls exactly one AliCallBack method: the success callback when the status
 * (and, for authorisation, the result code) match, otherwise onError. Callbacks therefore always
 * arrive on the main thread, in whatever order the two request threads finish.
 */
package com.kw13.app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.kw13.app.model.bean.AuthResult
import com.kw13.app.model.bean.PayResult

class AliUtils (private val callBack:AliCallBack){

    companion object {
        /**
         * Message codes that tell the handler whether msg.obj came from payV2 or authV2.
         */
        const val WHAT_PAY = 1
        const val WHAT_AUTH = 2
    }

    /**
     * 支付宝支付
     */
    fun payV2(authInfo:String,activity: Activity) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            // Blocks this worker thread until the SDK returns its result map, which is why the
            // call runs inside a Runnable.
            val result = alipay.payV2(authInfo, true)

            // The result travels to the main thread as msg.obj, tagged with WHAT_PAY.
            val msg = Message()
            msg.what = WHAT_PAY
            msg.obj = result
            handler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 支付宝账户授权
     */
    fun authV2(authInfo:String,activity: Activity) {
        val authRunnable = Runnable {
            //构造AuthTask 对象
            val authTask = AuthTask(activity)
            val result = authTask.authV2(authInfo, true)
            val msg = Message()
            msg.what = WHAT_AUTH
            msg.obj = result
            handler.sendMessage(msg)
        }

        // 必须异步调用
        val authThread = Thread(authRunnable)
        authThread.start()
    }


    /**
     * Bound to the main looper, so every AliCallBack method runs on the main thread whichever
     * thread sent the message; the property is initialised at construction, before any request
     * thread can send to it.
     */
    private val handler = @SuppressLint("HandlerLeak")
    object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            when(msg.what){
                WHAT_PAY ->{
                    // Assumes msg.obj is the string map the SDK returned; an object of another
                    // type makes this cast throw on the main thread.
                    val result = (msg.obj as Map<String, String>)
                    val payResult = PayResult(result)

                    val resultStatus = payResult.resultStatus

                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000" == resultStatus) {
                        callBack.onPayCallBack(payResult)
                    } else {
                        callBack.onError(payResult.result)

                    }
                }

                WHAT_AUTH ->{
                    val result = (msg.obj as Map<String, String>)
                    // Authorisation succeeds only when both the status and the result code match;
                    // if either differs, onError receives the result text.
                    val authResult = AuthResult(result, true)
                    val resultStatus = authResult.getResultStatus()
                    val resultCode = authResult.getResultCode()
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if ("9000" == resultStatus && "200" == resultCode) {
                        callBack.onAuthCallBack(authResult)
                    } else { // 其他状态值则为授权失败
                        callBack.onError(authResult.result)

                    }
                }
            }
        }
    }

    /**
     * onError is shared by both flows and receives the text of the failed result.
     */
    interface AliCallBack{
        fun onPayCallBack(result: PayResult)

        fun onAuthCallBack(result: AuthResult)

        fun onError(msg:String)


    }
}
