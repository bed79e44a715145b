package com.example.beatpulse.ui.components.library;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.example.beatpulse.data.TrackEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Marks the trimmer as downloading, then passes a coroutine block to scope. The block receives the
 * context, both callbacks, the track, and both states.
 */
public final class TrimmerDownloadAction implements Function0<Unit> {

    @Override
    public final Unit invoke() {
        Boolean downloading = Boolean.TRUE;
        MutableState isDownloading = this.isDownloading;
        // isDownloading is set to true before the block is handed off, so the downloading state is
        // visible immediately. The block gets the same state object and can reset it.
        isDownloading.setValue(downloading);
        TrackEntity track = this.track;
        MutableState showDialog = this.showDialog;
        Context context = this.context;
        Function1 onDownloaded = this.onDownloaded;
        Function0 onDismiss = this.onDismiss;
        TrimmerJob block = new TrimmerJob(context, onDownloaded, onDismiss, track, showDialog, isDownloading);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        return Unit.INSTANCE;
    }
    public final CoroutineScope scope;
    public final MutableState isDownloading;
    public final Context context;
    public final Function1 onDownloaded;
    public final Function0 onDismiss;
    public final TrackEntity track;
    public final MutableState showDialog;
    public TrimmerDownloadAction(CoroutineScope scope,
        MutableState isDownloading,
        Context context,
        Function1 onDownloaded,
        Function0 onDismiss,
        TrackEntity track,
        MutableState showDialog) {
        this.scope = scope;
        this.isDownloading = isDownloading;
        this.context = context;
        this.onDownloaded = onDownloaded;
        this.onDismiss = onDismiss;
        this.track = track;
        this.showDialog = showDialog;
    }
}
