/*
 * Callback that asks the view model to scan the media store. Every kind takes the same path, so
 * the stored kind does not change the result.
 */
package com.example.beatpulse.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanMediaStoreAction implements Function0 {
    public final int kind;
    public final LibraryViewModel viewModel;

    public ScanMediaStoreAction(LibraryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.scanMediaStore();
                return Unit.INSTANCE;
            default:
                this.viewModel.scanMediaStore();
                return Unit.INSTANCE;
        }
    }
}
