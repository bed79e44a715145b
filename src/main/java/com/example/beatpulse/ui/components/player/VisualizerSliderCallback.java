/*
 * Takes a slider's float value and applies it to one visualizer parameter chosen by the mode fixed
 * at construction: 0 is sensitivity, 1 is reactivity, 2 is the bass multiplier, 3 is the mid
 * multiplier, and any other value is the treble multiplier. Each branch sets the manager's live
 * value with the boxed Float and stores the unboxed float in preferences.
 */
package com.example.beatpulse.ui.components.player;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.visualizer.AudioVisualizerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisualizerSliderCallback implements Function1 {

    /**
     * Final, so one instance always drives the same parameter.
     */
    public final int mode;
    public final AudioVisualizerManager visualizerManager;
    public final PreferencesManager preferencesManager;

    public VisualizerSliderCallback(AudioVisualizerManager visualizerManager, PreferencesManager preferencesManager, int mode) {
        this.mode = mode;
        this.visualizerManager = visualizerManager;
        this.preferencesManager = preferencesManager;
    }

    /**
     * valueArg must be a Float. Any other type throws ClassCastException, and null throws
     * NullPointerException on unboxing. The live value is set before the preference is written.
     */
    @Override
    public final Object invoke(Object valueArg) {
        int i = this.mode;
        // The cast happens before the switch, so a wrong argument type fails the same way for
        // every mode.
        Float boxed = (Float) valueArg;
        switch (i) {
            case 0: {
                // Unboxing here, before the live value is set, means a null argument throws before
                // either store is touched.
                float value = boxed;
                this.visualizerManager.sensitivity.setValue(boxed);
                this.preferencesManager.setSensitivity(value);
                break;
            }
            case 1: {
                float value = boxed;
                this.visualizerManager.reactivity.setValue(boxed);
                this.preferencesManager.setReactivity(value);
                break;
            }
            case 2: {
                float value = boxed;
                this.visualizerManager.bassMultiplier.setValue(boxed);
                this.preferencesManager.setBassMultiplier(value);
                break;
            }
            case 3: {
                float value = boxed;
                this.visualizerManager.midMultiplier.setValue(boxed);
                this.preferencesManager.setMidMultiplier(value);
                break;
            }
            default: {
                float value = boxed;
                this.visualizerManager.trebleMultiplier.setValue(boxed);
                this.preferencesManager.setTrebleMultiplier(value);
                break;
            }
        }
        // Returns Unit as the result expected of a Kotlin one-argument callback.
        return Unit.INSTANCE;
    }
}
