package com.brareto.shop

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import unnamed.ApkDownloadManager

val app get() = RuntimeEnvironment.getApplication()

/** The text right after [label] (a row's value). */
fun Screen.after(label: String): String = texts().let { it[it.indexOf(label) + 1] }

/** The download task of [id]. */
fun task(id: String) = ApkDownloadManager.taskFlow.value[id]

/** A catalog of apps (name to download url; the id is the lower-case first word) in the category "tools". */
fun catalogOf(vararg apps: Pair<String, String>): String = apps.joinToString(",", "{\"categories\":{\"tools\":\"Tools\"},\"apps\":[", "]}") { (name, url) ->
    "{\"id\":\"${name.substringBefore(' ').lowercase()}\",\"name\":\"$name\",\"cat\":\"tools\",\"url\":\"$url\",\"version\":\"1\"}"
}

/**
 * A download server that answers every request with a 200 head of [length] bytes (none: an unknown size), sends
 * a quarter of them (PK first, as a zip starts) and then stalls until the client goes or [close] drops it.
 */
class StallingServer(private val length: Int?) : AutoCloseable {
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val clients = CopyOnWriteArrayList<Socket>()
    val url = "http://127.0.0.1:${socket.localPort}/app.apk"

    init {
        thread(isDaemon = true) {
            while (true) {
                val client = runCatching { socket.accept() }.getOrNull()?.also { clients.add(it) } ?: break
                thread(isDaemon = true) {
                    client.use {
                        val input = it.getInputStream().bufferedReader()
                        while (!input.readLine().isNullOrEmpty()) Unit
                        val head = "HTTP/1.1 200 OK\r\n" + (if (length != null) "Content-Length: $length\r\n" else "Connection: close\r\n") + "\r\n"
                        it.getOutputStream().apply { write(head.toByteArray() + "PK".toByteArray() + ByteArray((length ?: 1000) / 4 - 2)); flush() }
                        runCatching { while (input.read() != -1) Unit }
                    }
                }
            }
        }
    }

    override fun close() {
        socket.close()
        clients.forEach { it.close() }
    }
}
