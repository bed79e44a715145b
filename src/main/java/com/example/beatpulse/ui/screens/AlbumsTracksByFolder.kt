package com.example.beatpulse.ui.screens

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Agrupa las pistas por el directorio padre de su ruta de archivo.
 * Devuelve un mapa donde la clave es el nombre del directorio y el valor es la lista de pistas.
 * Funciona con URIs de archivo y con URIs de Storage Access Framework.
 *
 * - Para una URI de archivo como "file:///storage/emulated/0/Music/Artist/Album/song.mp3",
 *   devuelve "Album".
 * - Para una URI SAF como "content://.../primary%3AMusic%2FArtist%2FAlbum/document/...",
 *   decodifica el path y devuelve "Album".
 *
 * @param context el contexto (necesario para ContentResolver)
 * @param tracks lista de Track
 */
suspend fun CoroutineScope.tracksByFolder(
    context: Context,
    tracks: List<Track>
): Map<String, List<Track>> = withContext(Dispatchers.Default) {
    // groupBy keeps keys in first-seen order. Every track whose folder can't be resolved shares
    // the "" key.
    tracks.groupBy { track ->
        val uri = track.uri
        when (uri.scheme) {
            "file" -> {
                val path = uri.path
                if (path != null) {
                    val pathParts = path.split('/')
                    // The second-to-last segment is the parent folder. For example,
                    // "/storage/emulated/0/Music/Artist/Album/song.mp3" gives "Album".
                    pathParts[pathParts.size - 2]
                } else {
                    ""
                }
            }
            "content" -> {
                // Any lookup failure yields "" for this track instead of aborting the whole
                // grouping.
                try {
                    // A SAF uri is a document uri already; a media store uri is converted to one.
                    val docUri = if (DocumentsContract.isDocumentUri(context, uri)) uri else MediaStore.getDocumentUri(context, uri)
                    val docId = DocumentsContract.getDocumentId(docUri)
                    if (docId != null) {
                        // Drops the volume prefix before ':'; an id without ':' is kept whole. For
                        // example, "primary:Music/Album/song.mp3" gives "Album".
                        val path = docId.substringAfter(':', docId)
                        val decodedPath = Uri.decode(path).replace('\\', '/')
                        // The blank filter removes the empty segments left by leading or doubled
                        // slashes.
                        decodedPath.split('/').filter { it.isNotBlank() }
                            .takeLast(2).firstOrNull() ?: ""
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }
            }
            else -> ""
        }
    }
}
