/*
 * Cuts a time range out of a track's audio by copying the compressed samples without re-encoding.
 * invoke runs the whole job synchronously on the calling thread. It opens the source with
 * MediaExtractor, picks the first audio track, seeks, streams the samples in range into a
 * MediaMuxer, then passes the new path to CopyMetadataCallback and shows a toast. Any exception
 * deletes the partial output and shows the failure toast, and the extractor is released in every
 * case.
 */
package com.example.beatpulse.ui.screens

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.example.beatpulse.data.TrackEntity
import com.polonio.duwave.R
import java.io.File
import java.nio.ByteBuffer

/**
 * The body of LibraryViewModel.trimTrack: copies the samples of [range] (in ms) of the track's
 * audio into a new file beside it with the platform extractor and muxer (MPEG-4, or WebM for
 * Vorbis/Opus), then has the new file scanned and given the original's tags.
 */
internal class TrimTrackJob(
    private val model: LibraryViewModel,
    private val track: TrackEntity,
    private val range: ClosedFloatingPointRange<Float>
) {
    operator fun invoke() {
        val source = File(track.dataPath)
        val extractor = MediaExtractor()
        var output: File? = null
        try {
            extractor.setDataSource(source.path)
            // first throws NoSuchElementException when no track's MIME type starts with audio/,
            // which lands in the catch and reports failure.
            val index = (0 until extractor.trackCount).first {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            }
            val format = extractor.getTrackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)
            val webm = mime == MediaFormat.MIMETYPE_AUDIO_VORBIS || mime == MediaFormat.MIMETYPE_AUDIO_OPUS
            // The timestamp suffix keeps repeated trims of one track from overwriting each other.
            val out = File(source.parentFile, "${source.nameWithoutExtension}_trim_${System.currentTimeMillis()}.${if (webm) "webm" else "m4a"}")
            output = out
            // Example: a range of 1500f..4000f ms gives startUs 1500000 and endUs 4000000.
            val startUs = (range.start * 1000).toLong()
            val endUs = (range.endInclusive * 1000).toLong()
            extractor.selectTrack(index)
            // Seeking to the previous sync sample can start reading before startUs; those early
            // samples are read but not written.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val muxer = MediaMuxer(out.path, if (webm) MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM else MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val outTrack = muxer.addTrack(format)
            muxer.start()
            // The buffer takes the track's maximum input size when the format reports one,
            // otherwise 1 MiB (1 shl 20).
            val buffer = ByteBuffer.allocate(if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 1 shl 20)
            val info = MediaCodec.BufferInfo()
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                val time = extractor.sampleTime
                // The loop ends at end of stream (a negative size) or at the first sample past
                // endUs; a sample exactly at endUs is kept.
                if (size < 0 || time > endUs) break
                // Samples from startUs onward are written with their times shifted back by
                // startUs, so the output starts near zero.
                if (time >= startUs) {
                    // The extractor's sync flag has the value of the codec's key-frame flag.
                    info.set(0, size, time - startUs, extractor.sampleFlags)
                    muxer.writeSampleData(outTrack, buffer, info)
                }
                if (!extractor.advance()) break
            }
            muxer.stop()
            muxer.release()
            // Tags are copied only after muxer.stop has finished the file.
            CopyMetadataCallback(model, track, 0).invoke(out.path)
            model.prefs.showToast(model.context.getString(R.string.trimmer_done, track.title))
        } catch (e: Exception) {
            e.printStackTrace()
            // output is set before the muxer is created, so a failure after that point deletes
            // whatever was written.
            output?.delete()
            model.prefs.showToast(model.context.getString(R.string.trimmer_failed, track.title))
        } finally {
            extractor.release()
        }
    }
}
