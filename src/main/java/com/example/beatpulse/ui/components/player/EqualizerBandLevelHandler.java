/*
 * Applies a float level to one fixed band of the shared equalizer, first switching the manager out
 * of auto mode. Under the manager's lock it sets the band, marks the preset as -1, refreshes the
 * band levels, then saves them as a comma-joined string. As a result, the saved string is built
 * after the new level has been set.
 */
package com.example.beatpulse.ui.components.player;

import android.media.audiofx.Equalizer;

import com.example.beatpulse.service.BandLevelFormatter;
import com.example.beatpulse.service.EqualizerManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Applies a manual level to one equalizer band and stores the custom band levels
public final class EqualizerBandLevelHandler implements Function1 {

    public final EqualizerManager manager;
    public final short band;

    public EqualizerBandLevelHandler(EqualizerManager manager, short band) {
        this.manager = manager;
        this.band = band;
    }

    @Override
    public final Object invoke(Object argument) {
        EqualizerManager manager = this.manager;
        short band = this.band;
        Float levelValue = (Float) argument;
        // The float is truncated toward zero and then narrowed to short. For example, 150.9
        // becomes 150 and -300.7 becomes -300.
        short level = (short) (int) levelValue.floatValue();
        manager.autoModeState.setValue(Boolean.FALSE);
        manager.preferences.setEqAutoMode(false);
        synchronized (manager.lock) {
            Equalizer equalizer = manager.equalizer;
            if (equalizer != null) {
                equalizer.setBandLevel(band, level);
            }
            // Writes -1, the same preset value the auto-mode toggle writes when it clears the
            // preset.
            manager.presetState.setValue((short) -1);
            manager.preferences.setEqPreset((short) -1);
            // The join below reads bandsState only after refreshBandLevels has run.
            manager.refreshBandLevels();
            // The equalizer is read again before saving. If it is null, the custom bands are not
            // stored, although the auto-mode and preset changes above already were.
            Equalizer currentEqualizer = manager.equalizer;
            if (currentEqualizer != null) {
                // A limit of -1 means no truncation, so every band is joined. The empty prefix and
                // postfix leave only the comma-separated values.
                String customBands = CollectionsKt.joinToString((Iterable) manager.bandsState.getValue(), ",", "", "",
                        -1, "...", new BandLevelFormatter(currentEqualizer));
                manager.preferences.setEqCustomBands(customBands);
            }
        }
        return Unit.INSTANCE;
    }
}
