/*
 * Uploads locally stored statistics events from a WorkManager task and deletes them once the
 * server accepts them. doWork reads carts and related events through the DAO, takes the uuid from
 * the first cart and the app id from the "app_name" input, then sends either per-key counts in one
 * batch or a single event count. It returns retry when there are no carts or no app id, and
 * success when there is nothing to send. It returns failure on an HTTP error, an empty body, a
 * head code other than 200, or an exception, and in those cases the stored rows are kept.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.c_2
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import entity.RelatedEvent
import entity.StatisticsCart
import network.RetrofitService

class StatisticsEventWorker(private val appContext: Context, private val workerParameters: WorkerParameters) :
    Worker(appContext, workerParameters) {

    /**
     * The database is opened lazily, on the first doWork call.
     */
    private val database by lazy {
        StatisticsDatabase.getInstance(appContext)
    }

    override fun doWork(): Result {
        val carts: MutableList<StatisticsCart> = database.statisticsDao().getCarts()
        // The uuid comes from carts[0], so with no carts the work is retried rather than run.
        if (carts.isEmpty()) {
            return Result.retry()
        }
        val relatedEvents = database.statisticsDao().getRelatedEvents()
        if (relatedEvents.isEmpty()) {
            return Result.success()
        }

        val appId = workerParameters.inputData.getString("app_name")
        if (appId.isNullOrEmpty()) {
            return Result.retry()
        }

        // app version
        val appVersion = c_2.m(appContext)
        // uuid
        val uuid = carts[0].uuid

        val headers = hashMapOf(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json",
        )

        // relatedEvents maps an event key to its stored events. More than one key takes the batch
        // path, and exactly one key takes the single-event path.
        if (relatedEvents.size > 1) {
            return try {
                // Keys with empty lists are left out. For example, "open" with 3 events and "buy"
                // with none serialize to {"open":3}.
                val keysMap = mutableMapOf<String?, Int?>()
                relatedEvents.entries.forEach {
                    if (it.value.isNotEmpty()) {
                        keysMap[it.key] = it.value.size
                    }
                }
                val jsonStr = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(Map::class.java).toJson(keysMap)
                val params = hashMapOf(
                    "uu" to uuid,
                    "ii" to appId,
                    "app_ver" to appVersion,
                    "data" to jsonStr
                )
                val response = RetrofitService.getInstance(appContext)
                    .statisticsEventList(headers, params).execute()
                if (!response.isSuccessful) {
                    return Result.failure()
                }
                val eventResult = response.body()
                if (eventResult == null) {
                    return Result.failure()
                }
                if (eventResult.head.code != 200) {
                    return Result.failure()
                }
                // After an accepted upload, every list is deleted, including empty ones that were
                // left out of the payload.
                relatedEvents.values.forEach {
                    database.statisticsDao().delete(it)
                }
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
        } else {
            // Only the first entry is read. If the map had none, eventKey and the list would keep
            // these empty defaults.
            var eventKey: String? = ""
            var relatedEventList: List<RelatedEvent> = ArrayList()
            val iterator = relatedEvents.entries.iterator()
            if (iterator.hasNext()) {
                val entry = iterator.next()
                eventKey = entry.key
                relatedEventList = entry.value
            }
            if (relatedEventList.isEmpty()) {
                return Result.success()
            }
            return try {
                // The first event's encryptedId is sent as "uu" when it is non-empty, and
                // otherwise the cart uuid is used.
                val encryptedId = if (TextUtils.isEmpty(relatedEventList[0].encryptedId)) {
                    uuid
                } else {
                    relatedEventList[0].encryptedId!!
                }
                // "val" carries the event count as a string, so five stored events under one key
                // send "5".
                val params = hashMapOf(
                    "uu" to encryptedId,
                    "evn" to eventKey,
                    "ii" to appId,
                    "app_ver" to appVersion,
                    "val" to relatedEventList.size.toString()
                )
                val response = RetrofitService.getInstance(appContext)
                    .statisticsEvent(headers, params).execute()
                if (!response.isSuccessful) {
                    return Result.failure()
                }
                val eventResult = response.body()
                if (eventResult == null) {
                    return Result.failure()
                }
                if (eventResult.head.code != 200) {
                    return Result.failure()
                }
                // Only this key's events are removed, and only after a successful response whose
                // head code is 200.
                database.statisticsDao().delete(relatedEventList)
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
        }
    }
}
