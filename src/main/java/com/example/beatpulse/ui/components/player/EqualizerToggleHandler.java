/*
 * Handles a boolean from the UI in one of two ways chosen by mode. Mode 0 enables or disables the
 * shared equalizer, and any other mode turns auto mode on or off. Each branch updates the
 * manager's observable state and the stored preference first, and touches the equalizer only while
 * holding the manager's lock.
 */
package com.example.beatpulse.ui.components.player;

import android.media.audiofx.AudioEffect;

import com.example.beatpulse.service.EqualizerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Toggles the equalizer on/off (mode 0) or switches its auto mode (other modes)
public final class EqualizerToggleHandler implements Function1 {

    public final EqualizerManager manager;
    /**
     * Only 0 selects the on/off branch. Every other value selects the auto-mode branch.
     */
    public final int mode;

    public EqualizerToggleHandler(EqualizerManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (mode) {
        case 0: {
            EqualizerManager manager = this.manager;
            Boolean enabledValue = (Boolean) argument;
            boolean enabled = enabledValue.booleanValue();
            manager.enabledState.setValue(enabledValue);
            manager.preferences.setEqEnabled(enabled);
            // Without an equalizer, only the state and the preference change. The lock keeps this
            // check and call from interleaving with other code that holds the same lock.
            synchronized (manager.lock) {
                AudioEffect equalizer = manager.equalizer;
                if (equalizer != null) {
                    equalizer.setEnabled(enabled);
                }
            }
        return Unit.INSTANCE;
        }

        default: {
            EqualizerManager manager = this.manager;
            Boolean autoModeValue = (Boolean) argument;
            boolean autoMode = autoModeValue.booleanValue();
            manager.autoModeState.setValue(autoModeValue);
            manager.preferences.setEqAutoMode(autoMode);
            // Turning auto mode off leaves the preset and band levels as they are. Only turning it
            // on applies the auto preset.
            if (autoMode) {
                // Auto mode clears any selected preset
                manager.presetState.setValue((short) -1);
                manager.preferences.setEqPreset((short) -1);
                synchronized (manager.lock) {
                    // applyAutoPreset runs before refreshBandLevels, so the refresh sees the
                    // levels after the auto preset is applied.
                    manager.applyAutoPreset();
                    manager.refreshBandLevels();
                }
            }
        return Unit.INSTANCE;
        }
}
}
}
