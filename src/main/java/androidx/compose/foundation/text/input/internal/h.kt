/*
 * Runs one of many unrelated lambda bodies, picked by the kind given at construction, through a
 * single Function1 entry point. The branches commit text into a text field, record regex match
 * bounds, format edit commands as log lines, run TrackDao_Impl helpers on a database connection,
 * own a MediaPlayer for a disposable effect, draw a five-fold star emblem, react to taps near the
 * center, find the closest sampled point on a measured path, and remove a posted Runnable. No
 * state is shared between branches. Each one reads only the input and its own capturedA and
 * capturedB, cast to the types it expects, so a kind paired with the wrong captures fails with a
 * ClassCastException.
 */
package androidx.compose.foundation.text.input.internal

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath_androidKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.MoveCursorCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.sqlite.SQLiteConnection
import com.example.beatpulse.MainActivity
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.PlaylistTrackCrossRef
import com.example.beatpulse.data.TrackDao_Impl
import com.example.beatpulse.data.TrackEntity
import kotlinx.coroutines.android.HandlerContext
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin

/**
 * Bodies of several lambdas merged into one class; [kind] selects which body runs,
 * [capturedA] and [capturedB] hold the captured values.
 */
class h(@JvmField val capturedA: Any?, @JvmField val capturedB: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    public override fun invoke(input: Any?): Any? {
        // Each branch returns its own type: Boolean for kind 0, String for 1 and 2, the helper's
        // result for 4 to 8, the dispose result for 9, Float for 13 and Unit for the rest, so a
        // caller must expect the type that matches the kind it built.
        when (this.kind) {
            0 -> {
                val string = input as AnnotatedString
                val z: Boolean
                val coreTextFieldSemanticsModifierNode = this.capturedA as CoreTextFieldSemanticsModifierNode
                // When w is false nothing is inserted and false is returned.
                if (!coreTextFieldSemanticsModifierNode.w) {
                    z = false
                } else {
                    val iMEEditProcessor = coreTextFieldSemanticsModifierNode.v.e
                    if (iMEEditProcessor != null) {
                        // FinishComposingTextCommand comes first so that any pending composition
                        // is committed as it stands; the new text is then committed with a cursor
                        // position of 1, which by the input method convention places the cursor
                        // just after the inserted text.
                        val list = listOf(FinishComposingTextCommand(), CommitTextCommand(string, 1))
                        val legacyTextFieldState = coreTextFieldSemanticsModifierNode.v
                        // The value built from the command list is passed to v.invoke below
                        // whether or not the session check succeeds.
                        val value = legacyTextFieldState.d.a(list)
                        // Only push the new state while this session is still the active one
                        if (iMEEditProcessor.a.b.get() == iMEEditProcessor) {
                            iMEEditProcessor.b.e(null, value)
                        }
                        legacyTextFieldState.v.invoke(value)
                    } else {
                        // Without e, the insertion works on the node's value u directly: the
                        // selection is replaced and the cursor collapses after the inserted text.
                        // Example: text "hello" with selection 1..3 and string "XY" gives "hXYlo"
                        // with the cursor at 2 + 1 = 3.
                        val value = coreTextFieldSemanticsModifierNode.u
                        var cursor = value.selection.start
                        val newText = value.text.replaceRange(cursor, value.selection.end, string).toString()
                        val annotatedString = string
                        cursor = annotatedString.length + coreTextFieldSemanticsModifierNode.u.selection.start
                        coreTextFieldSemanticsModifierNode.v.v.invoke(TextFieldValue(newText, TextRange(cursor, cursor)))
                    }
                    z = true
                }
                return z
            }

            1 -> {
                val matchResult = input as MatchResult
                // firstIndex keeps the start of the first match only, because it is written only
                // while it is still -1. capturedB is overwritten on every match with the index
                // just past the latest one, so matches at 2..4 and then 7..9 leave 2 and 10.
                val firstIndex = this.capturedA as Ref.IntRef
                if (firstIndex.element == -1) {
                    firstIndex.element = matchResult.range.first
                }
                (this.capturedB as Ref.IntRef).element = matchResult.range.last + 1
                // When this is used as the transform of a regex replace, the empty string removes
                // each match from the result.
                return ""
            }

            2 -> {
                val editCommand = input as EditCommand
                // Only the command identical (===) to capturedA is marked with " > ", not one that
                // is merely equal; all others get three spaces so the lines stay aligned.
                val prefix = if ((this.capturedA as EditCommand?) === editCommand) " > " else "   "
                val stringBuilder = StringBuilder()
                stringBuilder.append(prefix)
                val description = if (editCommand is CommitTextCommand) {
                    val editCommand2 = editCommand as CommitTextCommand
                    // Text commands log only the text length and cursor position, so the typed
                    // text itself does not appear in the line.
                    StringBuilder("CommitTextCommand(text.length=").append(editCommand2.text.length)
                        .append(", newCursorPosition=").append(editCommand2.newCursorPosition).append(')')
                        .toString()
                } else {
                    if (editCommand is SetComposingTextCommand) {
                        StringBuilder("SetComposingTextCommand(text.length=").append(editCommand.text.length)
                            .append(", newCursorPosition=").append(editCommand.newCursorPosition).append(')')
                            .toString()
                    } else {
                        if (editCommand is SetComposingRegionCommand) {
                            val setComposingRegionCommand = editCommand as SetComposingRegionCommand
                            setComposingRegionCommand.toString()
                        } else {
                            if (editCommand is DeleteSurroundingTextCommand) {
                                editCommand.toString()
                            } else {
                                if (editCommand is DeleteSurroundingTextInCodePointsCommand) {
                                    editCommand.toString()
                                } else {
                                    if (editCommand is SetSelectionCommand) {
                                        val setSelectionCommand = editCommand as SetSelectionCommand
                                        setSelectionCommand.toString()
                                    } else {
                                        if (editCommand is FinishComposingTextCommand) {
                                            "FinishComposingTextCommand()"
                                        } else {
                                            if (editCommand is BackspaceCommand) {
                                                "BackspaceCommand()"
                                            } else {
                                                if (editCommand is MoveCursorCommand) {
                                                    "MoveCursorCommand(amount=${(editCommand as MoveCursorCommand).amount})"
                                                } else {
                                                    // An EditCommand subtype not tested above is
                                                    // reported as unknown with its simple class name, or
                                                    // with a placeholder when the class is anonymous.
                                                    if (editCommand is DeleteAllCommand) {
                                                        "DeleteAllCommand()"
                                                    } else {
                                                        "Unknown EditCommand: " +
                                                            (editCommand::class.simpleName ?: "{anonymous EditCommand}")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                stringBuilder.append(description)
                return stringBuilder.toString()
            }

            // Case 3, the language listener, is registered in MainActivity.
            4 -> {
                val connection = input as SQLiteConnection
                // Kinds 4 to 8 each pass the connection they receive, with their captured
                // arguments, to one TrackDao_Impl helper and return its result unchanged; kind 5
                // passes a String in capturedA instead of the DAO.
                return TrackDao_Impl.executeForTrackList(this.capturedA as TrackDao_Impl, this.capturedB as List<*>, connection)
            }

            5 -> {
                val list = this.capturedB as List<*>
                val connection = input as SQLiteConnection
                return TrackDao_Impl.executeStatementWithList(this.capturedA as String, list, connection)
            }

            6 -> {
                val connection = input as SQLiteConnection
                return TrackDao_Impl.executeForTrack(this.capturedA as TrackDao_Impl, this.capturedB as TrackEntity, connection)
            }

            7 -> {
                val connection = input as SQLiteConnection
                return TrackDao_Impl.executeForCrossRef(this.capturedA as TrackDao_Impl, this.capturedB as PlaylistTrackCrossRef, connection)
            }

            8 -> {
                val connection = input as SQLiteConnection
                return TrackDao_Impl.executeForPlaylist(this.capturedA as TrackDao_Impl, this.capturedB as PlaylistEntity, connection)
            }

            9 -> {
                val trackEntity = this.capturedA as TrackEntity
                val scope = input as DisposableEffectScope
                val mutableState = this.capturedB as MutableState<Any?>
                // A new player is created on every invocation, and the onDispose handler below
                // releases it whether or not preparation succeeded.
                val mediaPlayer = MediaPlayer()
                try {
                    mediaPlayer.setDataSource(trackEntity.dataPath)
                    // prepare() is synchronous. The player is published to the state only once it
                    // is prepared; a failure is printed and the state keeps its value.
                    mediaPlayer.prepare()
                    mutableState.value = mediaPlayer
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The dispose result returned here is what the effect scope keeps, and its release
                // call runs when the effect is disposed.
                return scope.onDispose {
                    mediaPlayer.release()
                }
            }

            10 -> {
                val drawScope = input as DrawScope
                val stroke = Stroke(0, 1, 6.0f, 0.0f, 22)
                // The high and low 32 bits of e() hold two floats as raw bits, and halving them
                // gives centerX and centerY. Every radius below is a fraction of the high value:
                // 400 gives 180, 140, 128, 88 and 72.
                val centerX = Float.fromBits((drawScope.e() shr 32).toInt()) / 2.0f
                val centerY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) / 2.0f
                // Offset packed as the raw bits of x (high half) and y (low half)
                val center = (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                val outerRadius = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.45f
                val spikeRadius = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.35f
                val innerSpikeRadius = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.32f
                val innerRadius = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.22f
                val coreRadius = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.18f
                val colors = listOf(Color(Color.c(0L, 0.3f)), Color(Color.i))
                // The glow is painted first, so the spikes and core drawn after it sit on top.
                drawScope.m0(RadialGradient(colors, center, outerRadius), outerRadius, center, Fill.a)
                // The current value of capturedA is read once per draw and handed to the transform
                // together with the center before the outer spikes are drawn.
                val floatValue = ((this.capturedA as Animatable<*, *>).d() as Number).toFloat()
                val drawTransform = drawScope.s1()
                val size2 = drawTransform.d()
                drawTransform.a().i()
                try {
                    drawTransform.a.d(center, floatValue)
                    var i = 0
                    while (i < 5) {
                        // Spike i spans the angles i*72-90 and (i+1)*72-90 degrees, converted to
                        // radians. i is incremented between the two reads so that rad2 uses the
                        // next step. For i = 0 these are -90 and -18 degrees, with the tip at the
                        // midpoint, -54 degrees.
                        val rad = ((i * 72.0f - 90.0f) * 3.1415927f) / 180.0f
                        i++
                        val rad2 = ((i * 72.0f - 90.0f) * 3.1415927f) / 180.0f
                        val rad3 = (rad + rad2) / 2.0f
                        val path = AndroidPath_androidKt.a()
                        // The base corners sit 0.1 radian inside each end on spikeRadius and the
                        // tip lies on outerRadius, so neighbouring spikes leave a gap at their
                        // bases.
                        val x = spikeRadius * cos((rad + 0.1f).toDouble()).toFloat() + centerX
                        val y = spikeRadius * sin((rad + 0.1f).toDouble()).toFloat() + centerY
                        val x2 = spikeRadius * cos((rad2 - 0.1f).toDouble()).toFloat() + centerX
                        val y2 = spikeRadius * sin((rad2 - 0.1f).toDouble()).toFloat() + centerY
                        val x3 = cos(rad3.toDouble()).toFloat() * outerRadius + centerX
                        val y3 = sin(rad3.toDouble()).toFloat() * outerRadius + centerY
                        path.moveTo(x, y)
                        path.lineTo(x3, y3)
                        path.lineTo(x2, y2)
                        path.close()
                        // Each path is drawn twice, first with a null style argument and then with
                        // the stroke.
                        DrawScope.z0(drawScope, path, 0L, 0.0f, null, 60)
                        DrawScope.z0(drawScope, path, 0L, 0.0f, stroke, 52)
                    }
                } finally {
                    // The finally block makes a().q() and h(size2) run even when drawing throws,
                    // pairing them with the a().i() call and the d() read made before the try.
                    drawTransform.a().q()
                    drawTransform.h(size2)
                }
                // The inner ring repeats the same transform pattern but is driven by capturedB's
                // value, independently of the outer spikes.
                val floatValue2 = ((this.capturedB as Animatable<*, *>).d() as Number).toFloat()
                val drawTransform2 = drawScope.s1()
                val size3 = drawTransform2.d()
                drawTransform2.a().i()
                try {
                    drawTransform2.a.d(center, floatValue2)
                    var i = 0
                    while (i < 5) {
                        val rad = ((i * 72.0f - 90.0f) * 3.1415927f) / 180.0f
                        i++
                        val rad2 = ((i * 72.0f - 90.0f) * 3.1415927f) / 180.0f
                        val path = AndroidPath_androidKt.a()
                        // Each inner shape has four sides. Two corners lie on innerRadius, inset
                        // 0.15 radian from the segment ends, and two lie on the larger
                        // innerSpikeRadius, inset only 0.075 radian, so each piece widens outward.
                        val x = cos((rad + 0.15f).toDouble()).toFloat() * innerRadius + centerX
                        val y = sin((rad + 0.15f).toDouble()).toFloat() * innerRadius + centerY
                        val x2 = cos((rad2 - 0.15f).toDouble()).toFloat() * innerRadius + centerX
                        val y2 = sin((rad2 - 0.15f).toDouble()).toFloat() * innerRadius + centerY
                        val x3 = cos((rad2 - 0.075f).toDouble()).toFloat() * innerSpikeRadius + centerX
                        val y3 = sin((rad2 - 0.075f).toDouble()).toFloat() * innerSpikeRadius + centerY
                        val x4 = innerSpikeRadius * cos((rad + 0.075f).toDouble()).toFloat() + centerX
                        val y4 = sin((rad + 0.075f).toDouble()).toFloat() * innerSpikeRadius + centerY
                        path.moveTo(x, y)
                        path.lineTo(x4, y4)
                        path.lineTo(x3, y3)
                        path.lineTo(x2, y2)
                        path.close()
                        DrawScope.z0(drawScope, path, 0L, 0.0f, null, 60)
                        DrawScope.z0(drawScope, path, 0L, 0.0f, stroke, 52)
                    }
                } catch (t: Throwable) {
                    drawTransform2.a().q()
                    drawTransform2.h(size3)
                    throw t
                }
                drawTransform2.a().q()
                drawTransform2.h(size3)
                val path2 = AndroidPath_androidKt.a()
                // The core is a closed pentagon with its five vertices on coreRadius at -90, -18,
                // 54, 126 and 198 degrees, filled and then stroked like the spikes.
                for (i2 in 0..4) {
                    val rad = ((i2 * 72.0f - 90.0f) * 3.1415927f) / 180.0f

                    val x = cos(rad.toDouble()).toFloat() * coreRadius + centerX
                    val y = sin(rad.toDouble()).toFloat() * coreRadius + centerY
                    if (i2 == 0) {
                        path2.moveTo(x, y)
                    } else {
                        path2.lineTo(x, y)
                    }
                }
                path2.close()
                DrawScope.z0(drawScope, path2, Color.c(0L, 0.8f), 0.0f, null, 60)
                DrawScope.z0(drawScope, path2, Color.f, 0.0f, stroke, 52)
                return Unit
            }

            11 -> {
                val offset = input as Offset
                val pointerInputScope = this.capturedA as PointerInputScope
                // Here the packed halves of a() are converted with toInt rather than decoded as
                // float bits as in the drawing branch. The 0.22 threshold matches innerRadius
                // there: with a high value of 400, a tap must land within 88 units of the center.
                val centerX = (pointerInputScope.a() shr 32).toInt() / 2.0f
                val centerY = (pointerInputScope.a() and 0xffffffffL).toInt() / 2.0f
                val center = (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                // Taps inside the central area trigger the stored action
                if (Offset.e(Offset.f(offset.a, center)) < (pointerInputScope.a() shr 32).toInt() * 0.22f) {
                    ((this.capturedB as MutableState<*>).value as Function0<*>).invoke()
                }
                return Unit
            }

            13 -> {
                val offset = input as Offset
                val pathMeasure = this.capturedA as PathMeasure
                val length = pathMeasure.length
                // An empty or zero-length path returns 0 at once, before any modulo by the length
                // below.
                if (length <= 0.0f) {
                    return 0.0f
                }
                // The scan starts at 0.75 of the length when the state holds 0 and at 0.125
                // otherwise. With length 1000 and state 0, fraction 0.5 samples position (500 +
                // 750) % 1000 = 250.
                val startOffset = (if (((this.capturedB as MutableState<*>).value as Number).toInt() == 0) 0.75f else 0.125f) * length
                var bestFraction = 0.0f
                var bestDistance = Float.MAX_VALUE
                // The 361 samples cover fractions 0 to 1 in steps of 1/360, so the first and last
                // both land on the start point. The fraction returned is measured from that start,
                // not from the path's own origin.
                for (i2 in 0..360) {
                    val fraction = i2 / 360.0f
                    val point = pathMeasure.a((fraction * length + startOffset) % length)
                    // 9205357640488583168L is the packed Offset.Unspecified
                    if (!Offset.d(point, 9205357640488583168L)) {
                        val dx = Float.fromBits((point shr 32).toInt()) - Float.fromBits((offset.a shr 32).toInt())
                        val dy = Float.fromBits((point and 0xffffffffL).toInt()) - Float.fromBits((offset.a and 0xffffffffL).toInt())
                        // Squared distances keep the same order as true distances without needing
                        // a square root, and the strict comparison keeps the earlier sample on a
                        // tie.
                        val distanceSquared = (dy * dy) + (dx * dx)
                        if (distanceSquared < bestDistance) {
                            bestDistance = distanceSquared
                            bestFraction = fraction
                        }
                    }
                }
                return bestFraction
            }

            else -> {
                // Every kind without its own branch, including 3 and 12, calls removeCallbacks on
                // f of the captured HandlerContext with the captured Runnable and returns Unit.
                val cause = input as Throwable?
                (this.capturedA as HandlerContext).f
                    .removeCallbacks(this.capturedB as Runnable)
                return Unit
            }
        }
    }
}
