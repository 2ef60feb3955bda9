/*
 * Collects page-view and click tracking records in memory, drops quick repeats and uploads them in
 * batches of five, storing failed ones in preferences for a later retry. insertBuriedItem builds a
 * record and passes it to addData, which appends it and calls uploadIfBatchFull. That method sends
 * the oldest five through uploadItems, removes them once both upload calls settle, and then checks
 * again. The uploading flag keeps a single batch in flight while new records keep piling up.
 */
package com.kw13.app.util.buried

import com.zenlenix.network.utils.RxUtils
import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.google.gson.reflect.TypeToken
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toJson
import com.kw13.app.model.request.BuriedItem
import com.kw13.app.model.request.BuriedUploadBean
import com.kw13.lib.model.AppInfo
import com.kw13.lib.utils.buried.IBuried
import rx.Observable
import java.util.concurrent.TimeUnit

object BuriedDataManager : IBuried {
    private const val BATCH_SIZE = 5
    private const val DELAY_MILLIS = 1000L
    private const val ERROR_CACHE_KEY = "errorCache"
    private const val SAME_PAGE_FLAG = 1
    private var uploading = false

    private val pendingItems = ArrayList<BuriedItem>()
    private val errorItems = ArrayList<BuriedItem>()

    override fun insertBuriedItem(isPage: Boolean, pid: String, pids: String, lastCid: String, cid: String, clickIds: String, params: MutableMap<String, String>?) {
        // A click id is only built for click records that have a usable cid, and page records
        // always get null.
        val clickId = if (isPage.not() && CheckUtils.isAvailable(cid)) BuriedUtil.getCids(cid, clickIds) else null
        val timeStr = DateUtils.getCurrentDate(DateUtils.dateFormatYMDHMS)
        val args = params?.toJson()

        val item = BuriedItem(pid, pids, lastCid, cid, clickId, timeStr, args, isPage)
        addData(item)
    }

    fun addData(item: BuriedItem) {
        if (pendingItems.isEmpty()) {
            pendingItems.add(item)
            return
        }

        val last = pendingItems.last()
        if (last.isPage != item.isPage) {
            pendingItems.add(item)
            uploadIfBatchFull()
            return
        }

        // Drop an item that repeats the previous one within the same moment
        val isSamePage = if (item.isPage) {
            last.pid == item.pid
        } else {
            // Clicks only count as a repeat when both the cid and the serialized params match, so
            // the same button with different params is kept.
            last.cid.safeValue() == item.cid.safeValue() && last.args.safeValue() == item.args.safeValue()
        }
        val lastTime = DateUtils.getDateByFormat(last.mark_time, DateUtils.dateFormatYMDHMS).time
        val currentTime = DateUtils.getDateByFormat(item.mark_time, DateUtils.dateFormatYMDHMS).time
        // The gap is in milliseconds of the parsed times, so it only passes for a gap of 0 or 1 ms
        // or a negative one: 0 is dropped as a repeat, 1000 is kept.
        val isWithinAllowedInterval = currentTime - lastTime <= SAME_PAGE_FLAG

        if (!isSamePage || !isWithinAllowedInterval) {
            pendingItems.add(item)
            uploadIfBatchFull()
        }
    }

    private fun uploadIfBatchFull() {
        if (uploading || pendingItems.size < BATCH_SIZE) return
        uploading = true
        // take copies the first five, so records added during the upload stay in pendingItems and
        // are not part of this batch.
        val batch = pendingItems.take(BATCH_SIZE)
        uploadItems(batch, true) {
            pendingItems.removeAll(batch)
            uploading = false
            // The method calls itself so that five or more records that built up during the upload
            // are sent at once.
            uploadIfBatchFull()
        }
    }

    fun uploadErrorData() {
        val json = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(ERROR_CACHE_KEY)
        if (CheckUtils.isAvailable(json)) {
            val errorList: List<BuriedItem> = GsonUtils.getGson().fromJson(
                json, object : TypeToken<List<BuriedItem>>() {}.type
            )
            // Passing false means failures here are not written to the cache again, and the key is
            // removed once both calls emit, including after a failure.
            if (errorList.isNotEmpty()) uploadItems(errorList, false) {
                PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).removeKey(ERROR_CACHE_KEY)
            }
        }
    }

    private fun uploadItems(items: List<BuriedItem>, cacheOnError: Boolean, onComplete: () -> Unit) {
        val pageItems = items.filter { it.isPage }
        val clickItems = items.filter { !it.isPage }

        // A failed call turns into false, so zip still fires and onComplete runs; a failed batch
        // is therefore removed from pendingItems after being cached. An empty half emits false
        // after the 1000 ms timer without calling the API.
        Observable.zip(
            Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS).flatMap { if (pageItems.isNotEmpty()) DoctorHttp.api().uploadBuriedPageEven(BuriedUploadBean("Android", AppInfo.get().versionName, pageItems)).compose(RxUtils.normalParseSchedulers()) else Observable.just(false) }.onErrorReturn {
                if (cacheOnError) saveToErrorCache(pageItems)
                false
            },
            Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS).flatMap { if (clickItems.isNotEmpty()) DoctorHttp.api().uploadBuriedClickEven(BuriedUploadBean("Android", AppInfo.get().versionName, clickItems)).compose(RxUtils.normalParseSchedulers()) else Observable.just(false) }.onErrorReturn {
                if (cacheOnError) saveToErrorCache(clickItems)
                false
            },
            { _, _ -> }
        ).subscribe { onComplete() }
    }

    private fun saveToErrorCache(list: List<BuriedItem>) {
        // errorItems keeps every record cached in this process, so each write stores the full list
        // and not just the newest failure.
        errorItems.addAll(list)
        PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(ERROR_CACHE_KEY, errorItems.toJson())
    }


    override fun getPidByPageName(pageName: String): String =  BuriedUtil.getBuriedPageIdByName(pageName)


}
