package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.MutableState;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Updates both the style choice and its corresponding label when a style is selected.
 */
public final class VisualizerStyleSelectAction implements Function0 {

    public final VisualizerStyle style;
    public final Object styleLabels;
    public final MutableState styleState;
    public final MutableState styleLabelState;

    /**
     * styleLabels must be a Map keyed by style; invoke casts it back.
     */
    public VisualizerStyleSelectAction(VisualizerStyle style, Map styleLabels, MutableState styleState, MutableState styleLabelState) {
        this.style = style;
        this.styleLabels = styleLabels;
        this.styleState = styleState;
        this.styleLabelState = styleLabelState;
    }

    /**
     * If the map has no entry for style, the label state becomes null.
     */
    @Override
    public final Object invoke() {
        // 1. Update the style state holder
        this.styleState.setValue(style);
        
        // 2. Read the associated label from the map
        String label = (String) ((Map) styleLabels).get(style);
        
        // 3. Update the styleLabel state holder
        this.styleLabelState.setValue(label);
        
        return Unit.INSTANCE;
    }
}
