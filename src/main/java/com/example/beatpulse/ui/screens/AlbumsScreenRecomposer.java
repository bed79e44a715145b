/*
 * Holds the arguments of one SourceRow call so that Compose can run that call again when its scope
 * restarts; invoke replays the stored title, count, icon, colors and click callback with the
 * Composer it is given.
 */
package com.example.beatpulse.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlbumsScreenRecomposer implements Function2 {
    public final String title;
    public final int count;
    public final ImageVector icon;
    public final long accentColor;
    public final long textColor;
    public final Function0 onClick;
    /**
     * Bitmask from the first call, kept so each replay can reuse it rather than the value Compose
     * passes to invoke.
     */
    public final int changed;

    public AlbumsScreenRecomposer(String title, int count, ImageVector icon, long accentColor, long textColor, Function0 onClick, int changed) {
        this.title = title;
        this.count = count;
        this.icon = icon;
        this.accentColor = accentColor;
        this.textColor = textColor;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed argument from Compose is unboxed and then ignored; the stored flags with bit
        // 0 ORed in go through updateChangedFlags instead, so a stored 6 is passed on as 7.
        AlbumsScreenKt.SourceRow(this.title, this.count, this.icon, this.accentColor, this.textColor, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
