/*
 * Starts a trim when the trim button is pressed. invoke sets the shared busy state to true. It
 * then builds a TrimmerJob from the captured context, both callbacks, the track, the range state
 * and that same busy state, and launches it in the given scope. Everything the job needs is
 * therefore fixed when the action is created, except what the two states hold.
 */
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
 * The trim button's action: marks the trimmer as busy, then passes a coroutine block to scope. The
 * block receives the context, both callbacks, the track, the chosen range and the busy state.
 */
public final class StartTrimAction implements Function0<Unit> {

    @Override
    public final Unit invoke() {
        // isTrimming is set to true before the block is handed off, so the busy state is visible
        // immediately. The block gets the same state object and can reset it.
        this.isTrimming.setValue(Boolean.TRUE);
        TrimmerJob block = new TrimmerJob(this.context, this.onTrim, this.onDismiss, this.track, this.range, this.isTrimming);
        // EmptyCoroutineContext adds nothing, so the job runs on the scope's dispatcher as a child
        // of its job and is cancelled along with it. CoroutineStart.DEFAULT schedules it at once.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        return Unit.INSTANCE;
    }
    public final CoroutineScope scope;
    public final MutableState isTrimming;
    public final Context context;
    public final Function1 onTrim;
    public final Function0 onDismiss;
    public final TrackEntity track;
    public final MutableState range;
    public StartTrimAction(CoroutineScope scope,
        MutableState isTrimming,
        Context context,
        Function1 onTrim,
        Function0 onDismiss,
        TrackEntity track,
        MutableState range) {
        this.scope = scope;
        this.isTrimming = isTrimming;
        this.context = context;
        this.onTrim = onTrim;
        this.onDismiss = onDismiss;
        this.track = track;
        this.range = range;
    }
}
