package com.example.beatpulse.ui.components.player;

import com.example.beatpulse.data.PreferencesManager;
import com.example.beatpulse.visualizer.AudioVisualizerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Slider callback; mode picks the setting: 0 sensitivity, 1 reactivity, 2 bass, 3 mid, any other
 * value treble.
 */
public final class VisualizerSliderCallback implements Function1 {

    public final int mode;
    public final AudioVisualizerManager visualizerManager;
    public final PreferencesManager preferencesManager;

    public VisualizerSliderCallback(AudioVisualizerManager visualizerManager, PreferencesManager preferencesManager, int mode) {
        this.mode = mode;
        this.visualizerManager = visualizerManager;
        this.preferencesManager = preferencesManager;
    }

    /**
     * obj must be a Float. Any other type throws ClassCastException, and null throws
     * NullPointerException on unboxing. The live value is set before the preference is written.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Float fValueOf = (Float) obj;
        switch (i) {
            case 0: {
                float fFloatValue = fValueOf;
                this.visualizerManager.sensitivity.setValue(fValueOf);
                this.preferencesManager.setSensitivity(fFloatValue);
                break;
            }
            case 1: {
                float fFloatValue2 = fValueOf;
                this.visualizerManager.reactivity.setValue(fValueOf);
                this.preferencesManager.setReactivity(fFloatValue2);
                break;
            }
            case 2: {
                float fFloatValue3 = fValueOf;
                this.visualizerManager.bassMultiplier.setValue(fValueOf);
                this.preferencesManager.setBassMultiplier(fFloatValue3);
                break;
            }
            case 3: {
                float fFloatValue4 = fValueOf;
                this.visualizerManager.midMultiplier.setValue(fValueOf);
                this.preferencesManager.setMidMultiplier(fFloatValue4);
                break;
            }
            default: {
                float fFloatValue5 = fValueOf;
                this.visualizerManager.trebleMultiplier.setValue(fValueOf);
                this.preferencesManager.setTrebleMultiplier(fFloatValue5);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
