/*
 * Implements many single-method callback interfaces from the activity-result, media, graph and
 * HTML libraries in one class, holding one captured object in fn and an integer kind. Methods
 * whose interface is shared by several uses switch on kind to choose how fn is cast and where it
 * is forwarded. The remaining methods ignore kind and cast fn directly. Each method either
 * forwards to a library call or appends to a builder, and keeps no state beyond fn.
 */
package androidx.activity.compose

import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.source.preload.PreloadManagerListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import com.example.beatpulse.MainActivity
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.graph.EndpointPair
import com.google.common.graph.Network
import com.google.common.graph.ValueGraph
import java.util.Objects
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Comment
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

/**
 * The type fn must have depends on which interface method is called and, for switched methods, on
 * kind. A mismatched pairing fails with ClassCastException at call time.
 */
class b(val fn: Any?, val kind: Int) :
    ActivityResultCallback<Any?>, ListenerSet.IterationFinishedEvent<Any?>,
    ListenerSet.Event<Any?>, DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TrackInfo>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter,
    Consumer<CuesWithTiming>, ReorderingSeiMessageQueue.SeiConsumer, Function<Any?, Any?>, NodeVisitor {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: CuesWithTiming?) {
        // Every kind other than 7 treats fn as a list builder, so cues collect there in arrival
        // order.
        when (kind) {
            7 -> {
                SubtitleExtractor.a(fn as SubtitleExtractor, t)
            }

            else -> {
                (fn as ImmutableList.Builder<CuesWithTiming>).add(t)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        // Kind 11 maps the input through the network in fn. Every other kind looks up the
        // value-graph entry for the pair's two endpoints, and requireNonNull turns a null result
        // into a NullPointerException instead of returning it.
        when (kind) {
            11 -> {
                return (fn as Network<Any?, Any?>).i(input)
            }

            else -> {
                val edgePair = input as EndpointPair<Any?>
                val valueGraph = fn as ValueGraph<Any?, Any?>
                return Objects.requireNonNull<Any?>(
                    valueGraph.e(
                        edgePair.d,
                        edgePair.e
                    ) as Any?
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // The state is read when each result arrives rather than at registration, so the
            // newest function stored in it receives the result.
            0 -> {
                ((fn as MutableState<*>).value as Function1<Any?, Any?>).invoke(result)
            }

            // Kind 1, the permission result, is MainActivity's permissionLauncher.
            else -> {}
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 2 treats fn as a MediaSource, and every other kind treats it as a
            // PreloadException. Either way, fn goes with the listener to a BasePreloadManager
            // helper.
            2 -> {
                BasePreloadManager.e(
                    fn as MediaSource?,
                    listener as PreloadManagerListener?
                )
            }

            else -> {
                BasePreloadManager.d(
                    fn as PreloadException?,
                    listener as PreloadManagerListener?
                )
            }
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(fn as RandomTrackSelection.Factory?, definition)
    }

    /**
     * Turns a time in microseconds into a FLAC sample number from the stream metadata in fn, the
     * unit the binary-search seeker targets.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (fn as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        rendererIndex: Int,
        group: TrackGroup?,
        formatSupports: IntArray?
    ): List<DefaultTrackSelector.TrackInfo> {
        // fn holds the selector parameters. The returned list is cast without a check on its
        // elements.
        return DefaultTrackSelector.b(
            fn as DefaultTrackSelector.Parameters?, rendererIndex, group,
            formatSupports
        ) as List<DefaultTrackSelector.TrackInfo>
    }

    override fun consume(presentationTimeUs: Long, data: ParsableByteArray?) {
        SeiReader.a(fn as SeiReader?, presentationTimeUs, data)
    }

    /**
     * Collects the raw data of DataNode, Comment and CDataNode nodes into the StringBuilder in fn
     * and ignores all other nodes. fn must be non-null whenever one of those three node types is
     * visited.
     */
    override fun a(depth: Int, node: Node) {
        val sb = fn as StringBuilder?
        if (node is DataNode) {
            sb!!.append(node.P())
        } else if (node is Comment) {
            sb!!.append(node.P())
        } else if (node is CDataNode) {
            sb!!.append(node.P())
        }
    }

    /**
     * When listener iteration finishes, the player in fn, the listener and the collected flags go
     * to SimpleBasePlayer.s.
     */
    override fun invoke(listener: Any?, flags: FlagSet?) {
        SimpleBasePlayer.s(
            fn as SimpleBasePlayer?,
            listener as Player.Listener?,
            flags
        )
    }
}
