/*
 * Media scanner completion listener. Once a scan ends, it launches CopyTrimmedMetadataLookup in
 * the view model's scope with the view model, the original track and the stored path.
 */
package com.example.beatpulse.ui.screens;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import com.example.beatpulse.data.TrackEntity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class TrimmedTrackScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final LibraryViewModel viewModel;
    public final TrackEntity track;
    public final String path;

    public TrimmedTrackScanListener(LibraryViewModel viewModel, TrackEntity track, String path) {
        this.viewModel = viewModel;
        this.track = track;
        this.path = path;
    }

    /**
     * Both callback arguments are ignored: the work uses the path given at construction instead of
     * scannedPath, and the uri, which is null when the scan failed, is never checked.
     */
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String scannedPath, Uri uri) {
        // Copy the metadata on the IO dispatcher once the trimmed file is indexed
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CopyTrimmedMetadataLookup(this.viewModel, this.track, this.path));
    }
}
