/*
 * Keeps herb and template search items in a preferences cache and serves them as an Observable
 * that emits the cached data first and then a refreshed copy. requestData merges requestLocal,
 * which parses the stored JSON, with requestRemote. requestRemote fetches changes since the saved
 * update times, writes them back and re-reads the cache. Callers can therefore get two emissions;
 * the second comes only when the remote responses held items.
 */
package com.kw13.app.decorators.prescription

import android.content.Context
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.google.gson.reflect.TypeToken
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.response.THSearchBean
import rx.Observable
import rx.functions.Func2

object HerbCacheManager {

  /**
   * The time keys store each source's last_utime, and -1 means no sync has happened yet.
   */
  const val HERB_TIME_KEY = "sp_herb_time"
  const val HERB_KEY = "sp_herb"
  const val TEMPLATE_TIME_KEY = "sp_template_time"
  const val TEMPLATE_KEY = "sp_template"

  private fun requestRemote(
    context: Context,
    observer: KwLifecycleObserver
  ): Observable<MutableList<THSearchBean.THBaseItem>> {
    val doctor = DoctorApp.getDoctor()
    val doctorId = doctor?.id ?: ""
    val herbSelectCache = PreferencesUtils2.getHerbSelectCache(context)
    // The -1L default selects the argument-free full request below, and any saved time selects the
    // incremental one.
    val herbUTime = herbSelectCache.getLong(HERB_TIME_KEY, -1L)
    val templateUTime = herbSelectCache.getLong(TEMPLATE_TIME_KEY, -1L)
    // 请求药方信息
    val herbObservable = if (herbUTime == -1L) {
      DoctorHttp.api()
        .getAllHerbs()
    } else {
      DoctorHttp.api()
        .getAllHerbs(herbUTime)
    }.compose(observer.netTransformer())
    // 请求模版信息
    val templateObservable = if (templateUTime == -1L) {
      DoctorHttp.api().getAllTemplate(doctorId)
    } else {
      DoctorHttp.api().getAllTemplate(doctorId, templateUTime)
    }.compose(observer.netTransformer())

    // 远程数据写入缓存后，重新从本地缓存读取
    return Observable
      .zip(herbObservable, templateObservable, Func2 { herbBean, templateBean ->
        val list = arrayListOf<THSearchBean.THBaseItem>()
        herbBean?.let {
          it.list.forEach { item ->
            item.itemType = THSearchBean.THBaseItemType.HERB
          }
          herbSelectCache.putLong(HERB_TIME_KEY, it.last_utime)
          // The time is saved in every case, but the stored JSON is replaced only when the list is
          // non-empty. An empty response therefore leaves the earlier cache intact.
          if (it.list.isNotNullOrEmpty()) {
            herbSelectCache.putString(HERB_KEY, GsonUtils.getGson().toJson(it.list))
          }
          list.addAll(it.list)
        }
        templateBean?.let {
          it.list.forEach { item ->
            item.itemType = THSearchBean.THBaseItemType.TEMPLATE
          }
          herbSelectCache.putLong(TEMPLATE_TIME_KEY, it.last_utime)
          if (it.list.isNotNullOrEmpty()) {
            herbSelectCache.putString(TEMPLATE_KEY, GsonUtils.getGson().toJson(it.list))
          }
          list.addAll(it.list)
        }
        list
      })
      .onBackpressureBuffer()
      .filter { it.isNotNullOrEmpty() }
      .flatMap { requestLocal(context) }
  }

  fun requestData(
    context: Context,
    observer: KwLifecycleObserver
  ): Observable<MutableList<THSearchBean.THBaseItem>> {
    // The local side is Observable.just, so it emits as soon as it is subscribed, ahead of the
    // network result.
    return Observable
      .merge(requestLocal(context), requestRemote(context, observer))
      .onBackpressureBuffer()
  }

  private fun requestLocal(context: Context): Observable<MutableList<THSearchBean.THBaseItem>> {
    val herbSelectCache = PreferencesUtils2.getHerbSelectCache(context)
    val herbCaches = herbSelectCache.getString(HERB_KEY)
    val templateCaches =
      herbSelectCache.getString(TEMPLATE_KEY)
    val list = arrayListOf<THSearchBean.THBaseItem>()
    // Parse errors are printed and swallowed. A corrupt template entry still returns the herbs,
    // but a corrupt herb entry also skips the templates.
    try {
      if (herbCaches.isNotNullOrEmpty()) {
        list.addAll(GsonUtils.getGson().fromJson<List<THSearchBean.THBaseItem>>(herbCaches,
          object : TypeToken<List<THSearchBean.THBaseItem>>() {}.type))
      }
      if (templateCaches.isNotNullOrEmpty()) {
        list.addAll(GsonUtils.getGson().fromJson<List<THSearchBean.THBaseItem>>(templateCaches,
          object : TypeToken<List<THSearchBean.THBaseItem>>() {}.type))
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return Observable.just(list)
  }
}
