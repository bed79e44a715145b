/*
 * Applies one visualizer setting chosen by the mode fixed at construction. Modes 0 and 1 set the
 * archetype to that number, 2 sets the FFT mode to AVERAGE, and any other value sets it to MAX.
 * Each branch writes the live value on the visualizer manager first and then persists the same
 * value through the preferences manager, so the live change is already made if persisting throws.
 */
package com.example.beatpulse.ui.components.player;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.visualizer.AudioVisualizerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisualizerModeAction implements Function0 {

    /**
     * Negative values also fall through to the MAX branch.
     */
    public final int mode;
    public final AudioVisualizerManager visualizerManager;
    public final PreferencesManager preferencesManager;

    public VisualizerModeAction(AudioVisualizerManager audioVisualizerManager, PreferencesManager preferencesManager, int mode) {
        this.mode = mode;
        this.visualizerManager = audioVisualizerManager;
        this.preferencesManager = preferencesManager;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.visualizerManager.archetype.setValue(0);
                this.preferencesManager.setVisualizerArchetype(0);
                break;
            case 1:
                this.visualizerManager.archetype.setValue(1);
                this.preferencesManager.setVisualizerArchetype(1);
                break;
            case 2:
                this.visualizerManager.fftMode.setValue("AVERAGE");
                this.preferencesManager.setVisualizerFftMode("AVERAGE");
                break;
            default:
                this.visualizerManager.fftMode.setValue("MAX");
                this.preferencesManager.setVisualizerFftMode("MAX");
                break;
        }
        return Unit.INSTANCE;
    }
}
