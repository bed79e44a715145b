/*
 * Holds the three arguments of InfoBanner so the banner can be recomposed through a function that
 * receives a Composer. Both kinds pass the stored values in the same order and differ only in
 * copying them into locals first.
 */
package com.example.beatpulse.ui.components.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the info banner with the captured arguments
public final class PlayerInfoContent implements Function2 {

    /**
     * Chooses the branch, but both branches make the same call, so kind does not change the
     * result.
     */
    public final int kind;
    public final boolean enabled;
    public final String message;
    public final boolean dismissible;

    public PlayerInfoContent(boolean enabled, String message, boolean dismissible, int changed, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.message = message;
        this.dismissible = dismissible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:

                    // The fields map in order: enabled goes to the first parameter, message to the
                    // second, and dismissible to the third.
                    boolean visible = this.enabled;
                    String message = this.message;
                    boolean primary = this.dismissible;
                    // The last argument always comes from the constant 433, not from the stored
                    // arguments. changedArg is never read.
                    PlayerScreenKt.InfoBanner(visible, message, primary, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(433));
        return Unit.INSTANCE;

            default:
            PlayerScreenKt.InfoBanner(this.enabled, this.message, this.dismissible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(433));
            return Unit.INSTANCE;
}
}
}
