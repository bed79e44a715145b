/*
 * Reacts to a tap offset by splitting the pointer area into left and right halves. Kind 0, set by
 * the first constructor, skips to the previous or next item. Kind 1, set by the second
 * constructor, seeks back or forward by 10000 milliseconds with clamping. Each kind first clears a
 * pending hint and records in preferences that its gesture was used. It then pulses the back or
 * forward confirmation state when gesture confirmations are turned on.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.media3.common.Player;

import com.example.beatpulse.data.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

// Handles taps on the left or right half: previous/next track (kind 0) or seek by 10 seconds (kind 1)
public final class SeekGestureHandler implements Function1<Offset, Unit> {

    /**
     * Fixed by whichever constructor ran: 0 for the first, 1 for the second. Nothing else sets it.
     */
    public final int kind;
    public final PreferencesManager preferences;
    public final PointerInputScope pointerScope;
    public final Player player;
    public final CoroutineScope scope;
    public final MutableState pendingHint;
    public final MutableState backConfirm;
    public final MutableState forwardConfirm;

    /**
     * Builds the previous/next handler. Overloads resolve by argument types, so passing Player
     * before the pointer scope, or a state between them, selects the other constructor and kind.
     */
    public SeekGestureHandler(PreferencesManager preferences, PointerInputScope pointerScope, Player player, CoroutineScope scope, MutableState pendingHint, MutableState backConfirm, MutableState forwardConfirm) {
        this.kind = 0;
        this.preferences = preferences;
        this.pointerScope = pointerScope;
        this.player = player;
        this.scope = scope;
        this.pendingHint = pendingHint;
        this.backConfirm = backConfirm;
        this.forwardConfirm = forwardConfirm;
    }

    @Override
    public final Unit invoke(Offset tapOffset) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                // Once the hint is cleared, later taps read false and do not write the preference
                // again.
                if (((Boolean) this.pendingHint.getValue()).booleanValue()) {
                    this.pendingHint.setValue(Boolean.FALSE);
                    this.preferences.setHasUsedSeek10sGesture(true);
                }
                Player player = this.player;
                // With no player, the hint is still cleared, but there is no seek and no
                // confirmation pulse.
                if (player != null) {
                    // Tap x is the high 32 bits of the offset read as a float. It is compared with
                    // half the width of the pointer area (pointerWidth), using integer division, so
                    // 1081 gives 540. A tap exactly at the half counts as right.
                    if (Float.intBitsToFloat((int)(tapOffset.getPackedValue() >> 32)) < PlayerScreenKt.pointerWidth(this.pointerScope) / 2) {
                        // Going back from 4000 ms gives -6000, which is clamped to 0, so the
                        // target is never negative.
                        long seekTarget = player.getCurrentPosition() - 10000;
                        player.seekTo(seekTarget < 0L ? 0L : seekTarget);
                        if (this.preferences.getShowGestureConfirmations()) {
                            PlayerScreenKt.launchHintPulse(this.scope, this.backConfirm);
                        }
                    } else {
                        long seekTarget = player.getCurrentPosition() + 10000;
                        // Going forward from 175000 in a 180000 ms track gives 185000, which is
                        // clamped to the duration, 180000.
                        long duration = player.getDuration();
                        player.seekTo(seekTarget > duration ? duration : seekTarget);
                        if (this.preferences.getShowGestureConfirmations()) {
                            PlayerScreenKt.launchHintPulse(this.scope, this.forwardConfirm);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Kind 0 reaches here through the break. It records a different preference flag than kind
        // 1.
        if (((Boolean) this.pendingHint.getValue()).booleanValue()) {
            this.pendingHint.setValue(Boolean.FALSE);
            this.preferences.setHasUsedNextPrevGesture(true);
        }
        // Same half test as kind 1: an x exactly at half the width goes to next.
        if (Float.intBitsToFloat((int)(tapOffset.getPackedValue() >> 32)) < PlayerScreenKt.pointerWidth(this.pointerScope) / 2) {
            Player player = this.player;
            if (player != null) {
                player.seekToPrevious();
            }
            // Unlike kind 1, the pulse here does not depend on a player, so it still shows when
            // player is null.
            if (this.preferences.getShowGestureConfirmations()) {
                PlayerScreenKt.launchHintPulse(this.scope, this.backConfirm);
            }
        } else {
            Player player = this.player;
            if (player != null) {
                player.seekToNext();
            }
            if (this.preferences.getShowGestureConfirmations()) {
                PlayerScreenKt.launchHintPulse(this.scope, this.forwardConfirm);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the 10-second seek handler. Only its parameter order differs from the first
     * constructor, and that alone selects kind 1.
     */
    public SeekGestureHandler(PreferencesManager preferences, Player player, MutableState pendingHint, PointerInputScope pointerScope, CoroutineScope scope, MutableState backConfirm, MutableState forwardConfirm) {
        this.kind = 1;
        this.preferences = preferences;
        this.player = player;
        this.pendingHint = pendingHint;
        this.pointerScope = pointerScope;
        this.scope = scope;
        this.backConfirm = backConfirm;
        this.forwardConfirm = forwardConfirm;
    }

}
