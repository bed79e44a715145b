/*
 * Runs one of three player-dialog actions chosen by the mode fixed at construction, and returns
 * Unit so it can serve as a Kotlin no-argument callback. The untyped receiver and argument are
 * cast according to mode. Mode 0 takes a Player, which may be null, and a PlayerViewModel. Mode 1
 * takes a PreferencesManager and an AudioVisualizerManager. Any other value takes an
 * EqualizerManager and a Pair holding the preset index. A mismatch fails only when invoke runs, as
 * a ClassCastException.
 */
package com.example.beatpulse.ui.components.player;

import android.media.audiofx.Equalizer;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.service.EqualizerManager;
import com.example.beatpulse.visualizer.AudioVisualizerManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlayerDialogAction implements Function0 {

    public final int mode;
    public final Object receiver;
    public final Object argument;
    public final MutableState state;

    public PlayerDialogAction(Object receiver, Object argument, MutableState state, int mode) {
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Player player = (Player) this.receiver;
                if (player != null) {
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                }
                PlayerViewModel playerViewModel = (PlayerViewModel) this.argument;
                // Enables A-B repeat with point A at 0.0 and point B at 0.5, after the player's
                // own repeat has been switched off.
                playerViewModel.getAbRepeatModeEnabled().setValue(Boolean.TRUE);
                playerViewModel.getAbPointA().setValue(Float.valueOf(0.0f));
                playerViewModel.getAbPointB().setValue(Float.valueOf(0.5f));
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                MutableState advancedModeState = this.state;
                // Flips the stored Boolean; a null value throws NullPointerException on unboxing.
                advancedModeState.setValue(Boolean.valueOf(!((Boolean) advancedModeState.getValue()).booleanValue()));
                // Re-reads the flipped value so that preferences and the visualizer flow both get
                // the new setting, not the old one.
                boolean advancedMode = ((Boolean) advancedModeState.getValue()).booleanValue();
                ((PreferencesManager) this.receiver).setAdvancedMode(advancedMode);
                MutableStateFlow advancedModeFlow = ((AudioVisualizerManager) this.argument).advancedMode;
                advancedModeFlow.setValue((Boolean) advancedModeState.getValue());
                break;
            default:
                EqualizerManager equalizerManager = (EqualizerManager) this.receiver;
                Pair pair = (Pair) this.argument;
                MutableState dialogState = this.state;
                // shortValue narrows any Number, so 70000 would become 4464.
                short presetIndex = ((Number) pair.getFirst()).shortValue();
                MutableStateFlow autoModeFlow = equalizerManager.autoMode;
                Boolean off = Boolean.FALSE;
                // Picking a preset turns auto mode off, both live and persisted, before the preset
                // itself is stored.
                autoModeFlow.setValue(off);
                equalizerManager.preferencesManager.setEqAutoMode(false);
                equalizerManager.currentPreset.setValue(Short.valueOf(presetIndex));
                equalizerManager.preferencesManager.setEqPreset(presetIndex);
                // A negative index is still stored and persisted but is not applied, and band
                // levels are not refreshed.
                if (presetIndex >= 0) {
                    // Applies the preset to the live equalizer under the manager's lock
                    synchronized (equalizerManager.lock) {
                        Equalizer equalizer = equalizerManager.equalizer;
                        if (equalizer != null) {
                            equalizer.usePreset(presetIndex);
                        }
                        equalizerManager.refreshBandLevels();
                    }
                }
                // off is FALSE, so this closes the dialog.
                dialogState.setValue(off);
                break;
        }
        return Unit.INSTANCE;
    }
}
