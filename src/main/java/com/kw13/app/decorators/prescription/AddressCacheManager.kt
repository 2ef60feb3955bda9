/*
 * Caches the address JSON in the app's external files directory and tracks how fresh it is with
 * two stored timestamps. saveUpdateTime records the server's update time, and saveCache copies
 * that time into the fetch time after a successful write. loadCache returns null when the cache is
 * stale or the file is absent.
 */
package com.kw13.app.decorators.prescription

import android.content.Context

import com.zenlenix.utils.FileUtils
import com.zenlenix.utils.PreferencesUtils
import com.zenlenix.utils.PreferencesUtils2

import java.io.File
import java.nio.charset.StandardCharsets

class AddressCacheManager(val ctx: Context) {

  // 本地拉取时间早于服务端更新时间，缓存视为过期
  fun isCacheExpire(): Boolean {
    // With the defaults, before either time is stored, -1 < 0 holds, so the cache counts as
    // expired. With fetch 100 and update 200 it is also expired.
    return PreferencesUtils.getLong(ctx, "address_fetch_time", -1) <
            PreferencesUtils.getLong(ctx, "address_update_time", 0)
  }

  fun loadCache(): String? {
    if (isCacheExpire()) {
      return null
    }
    val file = File(ctx.getExternalFilesDir(null), "address.json")
    if (file.exists()) {
      return FileUtils.readFile(file.absolutePath, StandardCharsets.UTF_8.name()).toString()
    }
    return null
  }

  fun saveCache(json: String) {
    if (FileUtils.writeFile(File(ctx.getExternalFilesDir(null), "address.json").absolutePath, json)) {
      val lastUpdateTime = PreferencesUtils.getLong(ctx, "address_update_time", 0)
      // 更新成功，表示地址是最新的
      if (lastUpdateTime > 0) {
        PreferencesUtils2.getDefaultSp(ctx).putLong("address_fetch_time", lastUpdateTime)
      }
    }
  }

  companion object {
    fun saveUpdateTime(ctx: Context, time: Long) {
      PreferencesUtils2.getDefaultSp(ctx).putLong("address_update_time", time)
    }
  }

}
