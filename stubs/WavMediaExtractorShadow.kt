// Stand-in for the device's MediaExtractor, which is native on Android and has no working
// counterpart under Robolectric (its own shadow serves only registered samples, with no times).
// This one reads 16-bit PCM WAV files: one audio/raw track in 100 ms samples with their times.
// Use it with @Config(shadows = [WavMediaExtractorShadow::class]); Robolectric's ShadowMediaMuxer
// writes the samples that the app hands it into the output file.
package com.example.beatpulse.stubs

import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(MediaExtractor::class)
class WavMediaExtractorShadow {
    private var pcm = ByteArray(0)
    private var rate = 8000
    private var channels = 1
    private var pos = 0
    private val frameBytes get() = channels * 2
    private val sampleBytes get() = rate / 10 * frameBytes

    @Implementation
    protected fun setDataSource(path: String) {
        val bytes = File(path).readBytes()
        val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        require(String(bytes, 0, 4) == "RIFF" && String(bytes, 8, 4) == "WAVE") { "not a WAV file: $path" }
        var at = 12
        while (at + 8 <= bytes.size) {
            val id = String(bytes, at, 4)
            val size = header.getInt(at + 4)
            if (id == "fmt ") {
                channels = header.getShort(at + 10).toInt()
                rate = header.getInt(at + 12)
            } else if (id == "data") {
                pcm = bytes.copyOfRange(at + 8, minOf(bytes.size, at + 8 + size))
                return
            }
            at += 8 + size
        }
    }

    @Implementation protected fun getTrackCount() = 1

    @Implementation
    protected fun getTrackFormat(index: Int): MediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels).apply {
        setLong(MediaFormat.KEY_DURATION, pcm.size / frameBytes * 1_000_000L / rate)
        setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, sampleBytes)
    }

    /**
     * Selection is not tracked here, so samples are read whether or not a track was selected. The
     * platform extractor reads only from selected tracks.
     */
    @Implementation protected fun selectTrack(index: Int) {}

    @Implementation
    protected fun seekTo(timeUs: Long, mode: Int) {
        // The mode is ignored: the position always drops to the start of the 100 ms sample holding
        // timeUs. The platform extractor honours the mode it is given.
        pos = ((timeUs * rate / 1_000_000L).toInt() * frameBytes / sampleBytes * sampleBytes).coerceIn(0, pcm.size)
    }

    @Implementation
    protected fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        if (pos >= pcm.size) return -1
        val n = minOf(sampleBytes, pcm.size - pos)
        buffer.clear()
        buffer.position(offset)
        buffer.put(pcm, pos, n)
        buffer.position(offset)
        buffer.limit(offset + n)
        return n
    }

    @Implementation
    protected fun getSampleTime(): Long = if (pos >= pcm.size) -1 else pos / frameBytes * 1_000_000L / rate

    @Implementation protected fun getSampleFlags() = MediaExtractor.SAMPLE_FLAG_SYNC

    @Implementation
    protected fun advance(): Boolean {
        pos += sampleBytes
        return pos < pcm.size
    }

    @Implementation protected fun release() {}
}
