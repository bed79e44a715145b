/*
 * A no-argument callback that resets a slider to 0 and hides it by writing false to a shared
 * visibility state; both variant branches do exactly this.
 */
package com.example.beatpulse.ui.components;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSliderStateAction implements Function0 {

    // Selects which of the merged lambdas this instance stands for
    public final int variant;
    @Override
    public final Object invoke() {
        switch (variant) {
            case 0 -> {
                // These are Compose state objects owned by the creator, so the writes are visible
                // to every composable that reads them.
                this.sliderPosition.setFloatValue(0.0f);
                this.visibleState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default -> {
                this.sliderPosition.setFloatValue(0.0f);
                this.visibleState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
    public final MutableFloatState sliderPosition;
    /**
     * Untyped MutableState; it is written with Boolean.FALSE.
     */
    public final MutableState visibleState;
    public ResetSliderStateAction(MutableFloatState sliderPosition,
        MutableState visibleState,
        int variant) {
        this.variant = variant;
        this.sliderPosition = sliderPosition;
        this.visibleState = visibleState;
    }
}
