/*
 * Turns a progress fraction into a packed offset on a measured path, starting the walk at a
 * phase-dependent share of the path's length. When the path has no length, or the position comes
 * back as the unspecified offset, it returns the fallback offset instead.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.PathMeasure;

import kotlin.jvm.functions.Function1;

// Maps a progress fraction to a point on the measured path, shifted by the phase
public final class PathOffsetCalculator implements Function1 {

    public final PathMeasure pathMeasure;
    public final long fallbackOffset;
    public final MutableState phase;

    public PathOffsetCalculator(PathMeasure pathMeasure, long fallbackOffset, MutableState phase) {
        this.pathMeasure = pathMeasure;
        this.fallbackOffset = fallbackOffset;
        this.phase = phase;
    }

    @Override
    public final Object invoke(Object argument) {
        float fraction = ((Float) argument).floatValue();
        float length = this.pathMeasure.getLength();
        long position = this.fallbackOffset;
        // A zero length would make the float modulo below yield NaN, so this guard skips the
        // measurement entirely.
        if (length > 0.0f) {
            // Phase 0 starts the walk at three quarters of the length, and any other phase at one
            // eighth.
            float phaseOffset = ((Number) this.phase.getValue()).intValue() == 0 ? 0.75f : 0.125f;
            // For example, with length 200, fraction 0.5 and phase 0, the distance is (100 + 150)
            // % 200 = 50. The modulo wraps any distance past the end back to the start.
            position = VisualizerRingKt.pathPosition(this.pathMeasure, (fraction * length + phaseOffset * length) % length);
            // Packed NaN pair: the unspecified offset
            if (position == 9205357640488583168L) {
                position = this.fallbackOffset;
            }
        }
        return VisualizerRingKt.packedOffset(position);
    }
}
