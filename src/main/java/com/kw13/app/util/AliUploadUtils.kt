package com.kw13.app.util

import android.content.Context
import com.kw13.app.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.concurrent.Executors

/**
 * Sends the heap reports of out-of-memory dumps to the server, one at a time off the main thread.
 * A report that has been sent is deleted; one that could not be sent stays for the next start.
 */
class AliUploadUtils private constructor() {

    private val executor = Executors.newSingleThreadExecutor()

    private val client = OkHttpClient()

    private var uploadUrl: String? = null

    fun init(context: Context) {
        uploadUrl = context.getString(R.string.api_url) + UPLOAD_PATH
    }

    fun uploadOOMFiles(files: Array<File>?) {
        files?.forEach { uploadOOMFile(it) }
    }

    fun uploadOOMFile(file: File) {
        val url = uploadUrl ?: return
        executor.execute {
            if (!file.isFile) return@execute
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
                .build()
            try {
                client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
                    if (it.isSuccessful) file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val UPLOAD_PATH = "api/app/oom_report"

        val instance: AliUploadUtils by lazy { AliUploadUtils() }
    }
}
