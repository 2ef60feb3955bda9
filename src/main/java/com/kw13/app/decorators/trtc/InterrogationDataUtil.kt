/*
 * Turns a raw video-consultation queue snapshot into derived LiveData lists and a call state,
 * shows a high-priority notification when new patients appear, and keeps a small per-consultation
 * cache in shared preferences. Posting to baseData drives everything: its observer runs
 * processData, which posts the merged list (whose observer updates state) and a positive
 * new-patient count (whose observer shows the notification). On Android 8+ the channel from
 * initChannel must exist before the notification can show. One shared instance lives in the
 * companion object.
 */
package com.kw13.app.decorators.trtc

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.InterrogationTagActivity
import com.kw13.app.R
import com.kw13.app.model.bean.InterrogationResultData
import com.kw13.app.model.bean.InterrogationResultData.SupportCacheData
import com.kw13.app.model.response.InterrogationData
import com.kw13.app.model.response.InterrogationData.InterrogationItem
import com.kw13.lib.SingleTaskActivity
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.decorator.utils.IntentUtils

class InterrogationDataUtil {

    // 保存获取到的原始数据
    var baseData = MutableLiveData<InterrogationData>()

    // 整合后的视频接诊排队数据
    var waitingInterrogationData = ThrottleLiveData<List<InterrogationItem>>()

    // 预约的视频接诊列表
    var waitingAppointInterrogationData = ThrottleLiveData<List<InterrogationItem>>()

    // 没预约的视频接诊列表
    var waitingReceivingInterrogationData = ThrottleLiveData<List<InterrogationItem>>()

    // 失去连接的视频接诊列表
    var loseInterrogationData = ThrottleLiveData<List<InterrogationItem>>()

    /**
     * Number of members in the latest merged list who were missing from the previous one; only
     * positive counts are posted.
     */
    var diffNewCount = ThrottleLiveData<Int>()

    /**
     * Holds one of the STATE_ constants, taken from waitingInterrogationData except when destory
     * sets STATE_NONE.
     */
    var state = ThrottleLiveData<String>()

    // 标记通知是否可以显示
    var notificationEnable = true

    init {
        // These observers are never removed, so the object stays subscribed for its whole life;
        // the chain baseData, then processData, then the derived lists, then state and
        // notification, starts here.
        baseData.observeForever { processData() }
        waitingInterrogationData.observeForever{list->
            list?.let {
                // A null list, such as the one destory posts, leaves state unchanged; empty means
                // callable with no patients, non-empty means patients are waiting.
                if (it.isEmpty()) {
                    state.postValue(STATE_CONNECT)
                } else if (it.isNotEmpty()) {
                    state.postValue(STATE_CALLING)
                }
            }
        }
        diffNewCount.observeForever { integer -> showDiffCountNotification(integer) }
    }

    private fun showDiffCountNotification(integer: Int?) {
        DoctorApp.getInstance().catchLog(Log.INFO, "showDiffCountNotification")
        // A null count, as posted by destory, shows nothing.
        integer?.let { count ->
            if (notificationEnable) {
                val notificationManager = DoctorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Sound resource URI, built the same way as the one attached to the channel in
                // initChannel.
                val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + DoctorApp.getInstance().packageName + "/" + R.raw.interrogation)
                val contentText = "安和医馆:您新增${count}位待接诊患者"
                val intent = IntentUtils.getIntent(DoctorApp.getInstance(), SingleTaskActivity::class.java, "main")
                val intentX = IntentUtils.getIntent(DoctorApp.getInstance(), InterrogationTagActivity::class.java, "video/video_interrogation")
                intentX.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Two-entry back stack: the last intent opens on top, so pressing back from the
                // consultation page returns to the main page.
                val stackBuilder = arrayOf(intent, intentX)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras each time.
                val pendingIntent = PendingIntent.getActivities(DoctorApp.getInstance(), 0, stackBuilder, PendingIntent.FLAG_UPDATE_CURRENT)
                val builder = NotificationCompat.Builder(DoctorApp.getInstance(), channelId)
                        .setContentTitle("安和医馆")
                        .setContentText(contentText)
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setAutoCancel(true)
                        .setOngoing(false)
                // On Android 8+ the channel's sound is used instead; this applies on older
                // versions.
                builder.setSound(uri)
                // A fixed id means each new alert replaces the previous one instead of stacking.
                notificationManager.notify(notificationId, builder.build())
            }
        }
    }

    private fun processData() {
        DoctorApp.getInstance().catchLog(Log.INFO, "processDataStart")
        // Reads the current value rather than the observer argument; a null snapshot, as after
        // destory, does nothing.
        baseData.value?.let {
            // 1.prepare
            val items = ArrayList<InterrogationItem>()

            // 预约的视频接诊数组
            val appointQueue = it.appointQueue ?: arrayListOf()
            // 已经接诊的视频接诊队列
            val receivingQueue = it.receivingQueue ?: arrayListOf()
            // 失去连接的视频接诊队列
            val missedQueue = it.missedQueue ?: arrayListOf()

            // Flags appointment items in place, so the objects held in baseData change too.
            appointQueue.forEach{item->
                item.isReInterrogation = true
            }
            // 视频接诊列表的数据排序，先预约->再开始
            items.addAll(appointQueue)
            items.addAll(receivingQueue)

            // The previously merged list is the baseline for detecting newcomers.
            val oldIds = SafeValueUtils.getList(waitingInterrogationData)
            val diffNewItems = java.util.ArrayList<InterrogationItem>()
            val joinTo = oldIds.map { v -> v.memberId }.joinToString(separator = ",")
            Log.i("InterrogationData", "oldIds Size:${oldIds.size},value:$joinTo")
            val newIds = items.map { v -> v.memberId }.joinToString(separator = ",")
            Log.i("InterrogationData", "newIds Size:${items.size},value:$newIds")
            // Matching is by memberId. Example: old members [A, B] and new [B, C, D] give
            // diffNewItems [C, D] and a count of 2; a member who only moved between queues is not
            // counted.
            items.forEach { v ->
                val find = oldIds.firstOrNull { o -> o.memberId == v.memberId }
                if (find == null) {
                    diffNewItems.add(v)
                }
            }
            // 更新视频接诊待办事项列表数据
            val size = diffNewItems.size
            // Zero newcomers posts nothing, so any existing notification is left as it is.
            if (size > 0) {
                diffNewCount.postValue(size)
            }
            // This list becomes oldIds on the next run.
            waitingInterrogationData.postValue(items)

            waitingAppointInterrogationData.postValue(appointQueue)
            waitingReceivingInterrogationData.postValue(receivingQueue)
            loseInterrogationData.postValue(missedQueue)
        }
    }

    /**
     * Posts null to every derived value (the observers ignore nulls), sets state to none and
     * removes the notification; notificationEnable and the sub cache are left as they are.
     */
    fun destory() {
        diffNewCount.postValue(null)
        baseData.postValue(null)
        waitingInterrogationData.postValue(null)
        waitingAppointInterrogationData.postValue(null)
        waitingReceivingInterrogationData.postValue(null)
        loseInterrogationData.postValue(null)
        state.postValue(STATE_NONE)
        cancelNotification()
    }

    /**
     * Blocks later alerts as well as removing the current one; no method here sets
     * notificationEnable back to true.
     */
    fun hideAndRemoveNotification() {
        notificationEnable = false
        cancelNotification()
    }


    // 主动接诊提示的通知信息
    private val channelId = "Interrogation_Channel_New"
    private val notificationId = 100101120
    /**
     * Creates the channel only if it is missing; an existing channel keeps its settings. Below
     * Android 8 nothing is created.
     */
    fun initChannel() {
        val notificationManager = DoctorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + DoctorApp.getInstance().packageName + "/" + R.raw.interrogation)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(channelId, "仁心诊室", NotificationManager.IMPORTANCE_HIGH)
                channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }
        }

    }



    /**
     * Removes only this class's notification id.
     */
    private fun cancelNotification() {
        val notificationManager = DoctorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    var interrogationSubCacheData: InterrogationResultData? = null
    private val subCacheKey = "sp_sub_cache"

    /**
     * Runs after the property initializer above and restores the cache from preferences so it
     * survives restarts; an unavailable string leaves it null.
     */
    init {
        val string = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(subCacheKey)
        if (CheckUtils.isAvailable(string)) {
            interrogationSubCacheData = GsonUtils.getGson().fromJson(string, InterrogationResultData::class.java)
        }
    }

    /**
     * Writes the cache as JSON, or deletes the key when the cache is null, so the stored value
     * follows the field.
     */
    private fun saveSubCache() {
        if (interrogationSubCacheData != null) {
            val string = GsonUtils.getGson().toJson(interrogationSubCacheData)
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(subCacheKey, string)
        } else {
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).removeKey(subCacheKey)
        }
    }

    fun clearCacheData() {
        interrogationSubCacheData = null
        saveSubCache()
    }

    /**
     * Starts a fresh cache for one consultation and replaces any earlier one.
     */
    fun initCacheData(videoId: Int, accountId: String) {
        interrogationSubCacheData = InterrogationResultData(videoId, accountId)
        saveSubCache()
    }

    /**
     * Does nothing when there is no cache; fields change only when accountId matches, but the
     * cache is saved either way.
     */
    fun saveCacheData(accountId: String, hasSubPrescription: Boolean = false, supportCacheData: SupportCacheData? = null) {
        interrogationSubCacheData?.let { cache ->
            if (accountId == cache.accountId) {
                if (!cache.subPrescription) {// 一旦返回有首诊处方，就一直一致保存记录
                    cache.subPrescription = hasSubPrescription
                }
                supportCacheData?.run {// 收到回执，就一直保存
                    cache.saveSupportData = supportCacheData
                }
            }
            saveSubCache()
        }
    }


    companion object {

        /**
         * One shared instance, so its observers and cache last as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        val instance = InterrogationDataUtil()

         const val STATE_NONE = "none"
         const val STATE_INIT = "init"
         /**
          * STATE_CONNECT and STATE_CALLING are chosen from the merged list; STATE_NONE is set by
          * destory.
          */
         const val STATE_CONNECT = "connect"  // 可以被呼叫,且没有患者
         const val STATE_CALLING = "calling"  // 可以被呼叫，且有患者
    }
}
