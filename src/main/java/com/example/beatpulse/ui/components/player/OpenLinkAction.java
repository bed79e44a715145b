/*
 * Opens one of two fixed web addresses with a VIEW intent, chosen by kind, then hides the link
 * sheet through setLinkSheetVisible. The sheet is hidden only after startActivity returns. If no
 * activity can handle the intent, startActivity throws and the sheet stays visible.
 */
package com.example.beatpulse.ui.components.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Opens an external link in the browser and hides the sheet
public final class OpenLinkAction implements Function0 {

    /**
     * Only 0 selects the first address. Every other value selects the second.
     */
    public final int kind;
    public final Context context;
    public final MutableState sheetVisible;

    public OpenLinkAction(Context context, MutableState sheetVisible, int kind) {
        this.kind = kind;
        this.context = context;
        this.sheetVisible = sheetVisible;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:

                    Intent issuesIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://github.com/example-dev/example-player/issues"));
        context.startActivity(issuesIntent);
        // Runs after the activity has been started, in both branches.
        PlayerScreenKt.setLinkSheetVisible(sheetVisible, false);
        return Unit.INSTANCE;

            default:
                Intent membershipIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.patreon.com/c/example-dev/membership"));
            context.startActivity(membershipIntent);
            PlayerScreenKt.setLinkSheetVisible(sheetVisible, false);
            return Unit.INSTANCE;
}
}
}
