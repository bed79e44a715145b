/*
 * Sets the player's repeat mode from the mode fixed at construction: 0 is off, 1 is repeat all,
 * and any other value is repeat one. In every case it also turns A-B repeat off in the view model.
 * A null player skips only the repeat-mode call; the view model is always used, so a null one
 * throws NullPointerException.
 */
package com.example.beatpulse.ui.components.player;

import androidx.media3.common.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RepeatModeAction implements Function0 {

    /**
     * Only 0 and 1 are matched; every other value, negative ones included, selects repeat one.
     */
    public final int mode;
    public final Player player;
    public final PlayerViewModel playerViewModel;

    public RepeatModeAction(Player player, PlayerViewModel playerViewModel, int mode) {
        this.mode = mode;
        this.player = player;
        this.playerViewModel = playerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (this.player != null) {
                    this.player.setRepeatMode(Player.REPEAT_MODE_OFF);
                }
                this.playerViewModel.getAbRepeatModeEnabled().setValue(Boolean.FALSE);
                break;
            case 1:
                if (this.player != null) {
                    this.player.setRepeatMode(Player.REPEAT_MODE_ALL);
                }
                this.playerViewModel.getAbRepeatModeEnabled().setValue(Boolean.FALSE);
                break;
            default:
                if (this.player != null) {
                    this.player.setRepeatMode(Player.REPEAT_MODE_ONE);
                }
                this.playerViewModel.getAbRepeatModeEnabled().setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
