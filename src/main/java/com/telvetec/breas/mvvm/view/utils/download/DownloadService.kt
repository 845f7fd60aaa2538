/*
 * Downloads one comic chapter per start request and keeps the service alive while any request is
 * in flight. onStartCommand asks the server for the chapter's pages, the single io thread copies
 * each image to local storage, and markDone then runs on the main thread to rewrite the stored
 * queue entry. The running counter is shared by all requests. Each start adds one, and each way
 * out of a request calls finished once: server error, bad reply, failed copy or success. finished
 * stops the service when the count is back to zero.
 */
package com.telvetec.breas.mvvm.view.utils.download

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.common.core.event.Event
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.ChapterDetails
import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean
import core.app.main.data.db.DbManager
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads a queued chapter (extras WORK_ID, CHAPTER_ID): asks the server for its pages, saves
 * each page under files/download/{work}/{chapter}/, points the stored chapter at the files, marks
 * it done (status 5) and posts event 667 with it.
 */
class DownloadService : Service() {
    /**
     * One thread, so chapters are saved one after another in the order their server replies
     * arrive.
     */
    private val io = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    private var running = 0

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        io.shutdown()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without both extras the request is dropped before the counter moves, so no finished call
        // is owed.
        val workId = intent?.getStringExtra("WORK_ID") ?: return START_NOT_STICKY
        val chapterId = intent.getStringExtra("CHAPTER_ID") ?: return START_NOT_STICKY
        setDownloading(++running > 0)
        Api.post("comic/download", mapOf("work_id" to workId, "chapter_id" to chapterId), ChapterDetails::class.java,
            object : Api.Callback<ChapterDetails> {
                override fun onResult(bean: Bean<ChapterDetails>) {
                    val pages = bean.data?.content
                    // A non-200 code or a reply with no pages ends the request here.
                    if (bean.code != 200 || pages == null) return finished()
                    io.execute {
                        val dir = File(filesDir, "download/$workId/$chapterId").apply { mkdirs() }
                        val saved = try {
                            pages.forEach { page ->
                                val file = File(dir, "${page.position + 1}.png")
                                URL(page.img).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                                // After the copy the page points at the local file, so the stored
                                // chapter reads its images from disk.
                                page.img = file.absolutePath
                            }
                            true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                        // Any failed page fails the whole chapter, and the database is only
                        // touched on the main thread.
                        main.post { if (saved) markDone(workId, chapterId, pages) else finished() }
                    }
                }

                override fun onError(e: Throwable) = finished()
            })
        return START_NOT_STICKY
    }

    private fun markDone(workId: String, chapterId: String, pages: List<ChapterDetails.Content>) {
        val dao = DbManager.daoSession?.comicDownloadQueueBeanDao
        // A failed load is treated like a missing queue.
        val queue = try { dao?.load(workId) } catch (e: Exception) { null }
        var done: DownloadComicBean? = null
        queue?.downloadComics?.forEach {
            if (it.chapter_id == chapterId) {
                it.content = pages
                it.status = 5
                done = it
            }
        }
        DbManager.update(dao, queue)
        done?.let { EventBus.getDefault().post(Event(667, it)) }
        finished()
    }

    private fun finished() {
        // The shared "is_downloading" flag turns false only when the last request in flight ends.
        setDownloading(--running > 0)
        if (running == 0) stopSelf()
    }

    private fun setDownloading(downloading: Boolean) {
        getSharedPreferences("is_downloading", Context.MODE_PRIVATE).edit().putBoolean("is_downloading", downloading).apply()
    }
}
