// Stand-in for the device's media store (the `media` content provider), which Robolectric does not
// have. It keeps its audio rows in an in-memory SQLite table, so the app's own projection and
// selection run as written, and every row is a real 16-bit PCM WAV file (a short tone) that it
// writes under the app's files dir, in the folder the row names. It answers queries on
// content://media/<volume>/audio/media[/id], deletes (file and row), and the
// MediaStore.createDeleteRequest call: the request is kept until confirmDeleteRequest() answers it
// as the system's confirmation dialog would (answerDeleteRequest(activity) also hands the
// activity its result).
//
// Use: val store = MediaStoreStub.install()            (empty), or
//      val store = MediaStoreStub.installWithSamples()  (a small library, for the launcher)
//      store.addAudio("Music/Rock", "Trueno", "Los Rayos", "Tormenta")
package com.example.beatpulse.stubs

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.Robolectric
import org.robolectric.Shadows

class MediaStoreStub : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private var pendingDelete: List<Uri> = emptyList()

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT, " +
                "duration INTEGER, _data TEXT, date_added INTEGER, is_music INTEGER, mime_type TEXT, " +
                "bucket_display_name TEXT, relative_path TEXT)"
        )
        return true
    }

    /** Writes a WAV tone of [seconds] into files/<folder>/<title>.wav and adds its row; gives the row's id. */
    fun addAudio(folder: String, title: String, artist: String, album: String, seconds: Int = 2, isMusic: Boolean = true): Long {
        val file = File(context!!.filesDir, "$folder/$title.wav")
        file.parentFile!!.mkdirs()
        writeTone(file, seconds, 220.0 + 55 * (count() % 8))
        val values = ContentValues().apply {
            put("title", title); put("artist", artist); put("album", album)
            put("duration", seconds * 1000L); put("_data", file.absolutePath)
            put("date_added", System.currentTimeMillis() / 1000); put("is_music", if (isMusic) 1 else 0)
            put("mime_type", "audio/x-wav"); put("bucket_display_name", file.parentFile!!.name); put("relative_path", "$folder/")
        }
        return db.insert("audio", null, values)
    }

    fun count(): Int = db.rawQuery("SELECT COUNT(*) FROM audio", null).use { it.moveToFirst(); it.getInt(0) }

    /** Answers the pending createDeleteRequest as the user would: [allow] deletes its files and rows. Gives how many went. */
    fun confirmDeleteRequest(allow: Boolean = true): Int {
        val uris = pendingDelete
        pendingDelete = emptyList()
        return if (allow) uris.sumOf { delete(it, null, null) } else 0
    }

    /**
     * The system's confirmation dialog for a delete request that [activity] launched through an
     * activity-result launcher: answers it like confirmDeleteRequest and hands the activity its
     * result (RESULT_OK when allowed, RESULT_CANCELED when not).
     */
    fun answerDeleteRequest(activity: ComponentActivity, allow: Boolean = true): Int {
        val request = Shadows.shadowOf(activity).lastIntentSenderRequest
        val deleted = confirmDeleteRequest(allow)
        activity.activityResultRegistry.dispatchResult(request.requestCode, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        return deleted
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val (where, args) = rowFilter(uri, selection, selectionArgs) ?: return null
        return db.query("audio", projection, where, args, null, null, sortOrder)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (where, args) = rowFilter(uri, selection, selectionArgs) ?: return 0
        db.query("audio", arrayOf("_data"), where, args, null, null, null).use { c ->
            while (c.moveToNext()) File(c.getString(0)).delete()
        }
        return db.delete("audio", where, args)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Only create_delete_request is answered here. Every other method gives null, while the
        // real provider serves many more.
        if (method != "create_delete_request") return null
        val clip = extras!!.getParcelable("clip_data", ClipData::class.java)!!
        pendingDelete = (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        // The PendingIntent opens an intent in this app's own package with ACTION_CONFIRM_DELETE,
        // not the system's confirmation screen. Nothing is deleted until confirmDeleteRequest or
        // answerDeleteRequest runs.
        val confirm = Intent(ACTION_CONFIRM_DELETE).setPackage(context!!.packageName).apply { clipData = clip }
        return Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, confirm, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    /**
     * Every uri, collection or row, gets audio/x-wav here. The real provider answers by uri: a
     * directory type for collections and the row's own MIME type for items.
     */
    override fun getType(uri: Uri): String = "audio/x-wav"

    /**
     * Values go into the audio table whatever the uri names. No file is written and no column is
     * checked, unlike the real provider.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        ContentUris.withAppendedId(uri, db.insert("audio", null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (where, args) = rowFilter(uri, selection, selectionArgs) ?: return 0
        return db.update("audio", values, where, args)
    }

    /** The where clause for content://media/<volume>/audio/media[/id], or null for any other table. */
    private fun rowFilter(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Pair<String?, Array<out String>?>? {
        val path = uri.pathSegments
        if (path.size < 3 || path[1] != "audio" || path[2] != "media") return null
        val id = path.getOrNull(3) ?: return selection to selectionArgs
        val where = if (selection.isNullOrEmpty()) "_id = ?" else "($selection) AND _id = ?"
        return where to (selectionArgs.orEmpty().toList() + id).toTypedArray()
    }

    private fun writeTone(file: File, seconds: Int, hz: Double) {
        val rate = 8000
        val samples = rate * seconds
        val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) buf.putShort((sin(2 * PI * hz * i / rate) * 8000).toInt().toShort())
        file.writeBytes(buf.array())
    }

    companion object {
        /** The action of the confirmation that the delete request's PendingIntent opens. */
        const val ACTION_CONFIRM_DELETE = "com.example.beatpulse.stubs.CONFIRM_DELETE"

        /** Creates the store and registers it with Robolectric for the `media` authority. */
        fun install(): MediaStoreStub = Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY)

        /** The store with a small library: two artists, three albums, three folders and a WhatsApp voice note. */
        fun installWithSamples(): MediaStoreStub = install().apply {
            addAudio("Music/Rock", "Trueno", "Los Rayos", "Tormenta", 4)
            addAudio("Music/Rock", "Corazón de Arena", "Los Rayos", "Tormenta", 3)
            addAudio("Music/Rock", "Eco", "Los Rayos", "Horizonte", 3)
            addAudio("Music/Jazz", "Noche Azul", "Marta Sol", "Luna Lenta", 5)
            addAudio("Download", "Brisa", "Marta Sol", "Luna Lenta", 2)
            addAudio("WhatsApp/Media/WhatsApp Audio", "AUD-20240101-WA0001", "<unknown>", "WhatsApp Audio", 2)
        }
    }
}
