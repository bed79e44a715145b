/*
 * Builds a click callback that launches connectAndLoadFolders in the given scope on each click, so
 * the connect, handshake and folder load run in a coroutine and report back only through the
 * supplied states.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.models.SyncFolder
import com.example.beatpulse.data.sync.EcosystemClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun connectClickHandler(
    coroutineScope: CoroutineScope,
    connectedMessageTemplate: String,
    deviceName: String,
    deviceWsUrl: String,
    failedMessageTemplate: String,
    messageState: MutableState<String>,
    clientState: MutableState<EcosystemClient?>,
    foldersState: MutableState<List<SyncFolder>>
): () -> Unit {
    // Each call launches a separate coroutine, so two quick clicks start two connection attempts
    // that write to the same states.
    return {
        coroutineScope.launch {
            connectAndLoadFolders(
                connectedMessageTemplate,
                deviceName,
                deviceWsUrl,
                failedMessageTemplate,
                messageState,
                clientState,
                foldersState
            )
        }
    }
}
