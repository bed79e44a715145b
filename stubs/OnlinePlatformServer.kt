// Stand-in for the online video platform that data/OnlineMusicRepository talks to (search,
// stream addresses, audio bytes, cover images). It is not the app's: a small local HTTP server
// on a free loopback port with its own small catalog. Start it, then point the repository at it:
//   val server = OnlinePlatformServer.start()
//   System.setProperty(OnlineMusicRepository.BASE_URL_PROPERTY, server.baseUrl)
package com.example.beatpulse.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.Normalizer
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the catalog over HTTP from one handler that routes by path. /search keeps the query words
 * of three or more letters, lowercased and stripped of accents, and ranks each video by how many
 * of them appear in its fields, dropping videos with none: "rock éxitos" scores Corazón de Arena 2
 * and Trueno 1. Each hit links a /thumbs PNG, and /streams/{id} returns JSON pointing at
 * /audio/{id}.wav, whose tone is built on every request. Unknown ids or paths get a 404 with no
 * body, and start binds port 0 on loopback, so the port is free and picked by the system.
 */
class OnlinePlatformServer private constructor(private val server: HttpServer) {

    /** One video of the catalog; [seconds] is the real length of the audio it serves. */
    data class Video(val id: String, val title: String, val channel: String, val album: String, val seconds: Int, val tags: String)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val params = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        try {
            when {
                path == "/search" -> send(ex, 200, "application/json", searchJson(params["q"] ?: "").toByteArray())
                path.startsWith("/streams/") -> {
                    val v = find(path.removePrefix("/streams/"))
                    if (v == null) send(ex, 404, "text/plain", "no such video".toByteArray())
                    else send(ex, 200, "application/json", JSONObject().put("id", v.id)
                        .put("audio", "$baseUrl/audio/${v.id}.wav").put("mime", "audio/wav").toString().toByteArray())
                }
                path.startsWith("/audio/") -> {
                    val v = find(path.removePrefix("/audio/").removeSuffix(".wav"))
                    if (v == null) send(ex, 404, "text/plain", ByteArray(0)) else send(ex, 200, "audio/wav", wav(v))
                }
                path.startsWith("/thumbs/") -> {
                    val v = find(path.removePrefix("/thumbs/").removeSuffix(".png"))
                    if (v == null) send(ex, 404, "text/plain", ByteArray(0)) else send(ex, 200, "image/png", png(v))
                }
                else -> send(ex, 404, "text/plain", ByteArray(0))
            }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }

    private fun find(id: String) = CATALOG.firstOrNull { it.id == id }

    /** Ranks the catalog by how many words of the query each video's fields hold. */
    private fun searchJson(query: String): String {
        val words = words(query).filter { it.length >= 3 }.toSet()
        val hits = CATALOG.map { v -> v to words(listOf(v.title, v.channel, v.album, v.tags).joinToString(" ")).toSet().count { it in words } }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
        val items = JSONArray()
        hits.forEach { (v, _) ->
            items.put(JSONObject().put("id", v.id).put("title", v.title).put("channel", v.channel).put("album", v.album)
                .put("duration", v.seconds * 1000L).put("thumbnail", "$baseUrl/thumbs/${v.id}.png"))
        }
        return JSONObject().put("items", items).toString()
    }

    private fun words(text: String) = Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD)
        .replace(Regex("\\p{M}"), "").split(Regex("[^a-z0-9]+")).filter { it.isNotEmpty() }

    /** A 16-bit mono PCM WAV, 8 kHz, a tone whose pitch depends on the video. */
    private fun wav(v: Video): ByteArray {
        val rate = 8000
        val frames = rate * v.seconds
        val freq = 220.0 + 55.0 * (CATALOG.indexOf(v) % 8)
        val buf = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + frames * 2).put("WAVE".toByteArray())
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(frames * 2)
        for (i in 0 until frames) buf.putShort((Math.sin(2 * Math.PI * freq * i / rate) * 8000).toInt().toShort())
        return buf.array()
    }

    /** A 64x64 cover in one colour per video. */
    private fun png(v: Video): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor(CATALOG.indexOf(v) / CATALOG.size.toFloat(), 0.6f, 0.8f)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    companion object {
        val CATALOG = listOf(
            Video("nEon4Luz001", "Luz de Neón", "Los Satélites", "Noche Eléctrica", 3, "pop éxitos actuales moda"),
            Video("rIoLent0002", "Río Lento", "Marea Baja", "Aguas Quietas", 2, "acústico calma"),
            Video("aRena0Roja3", "Corazón de Arena", "Duna Roja", "Desierto", 4, "rock clasico éxitos guitarra"),
            Video("vErano00004", "Verano Sin Fin", "Los Satélites", "Noche Eléctrica", 3, "pop verano mix éxitos musicales"),
            Video("tRueno00005", "Trueno", "Duna Roja", "Tormenta", 2, "rock clasico"),
            Video("bRisa000006", "Brisa del Sur", "Clara Vento", "Brisa", 3, "moda musicales tendencia"),
        )

        /** Starts the server on a free port of the loopback address. */
        fun start(): OnlinePlatformServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val server = OnlinePlatformServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}
