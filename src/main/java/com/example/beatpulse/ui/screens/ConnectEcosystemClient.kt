/*
 * Opens a client using the device's map key as its address and its value as the display name;
 * after a successful handshake the client is stored and its folders are loaded.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.models.SyncFolder
import com.example.beatpulse.data.sync.EcosystemClient

suspend fun connectEcosystemClient(
    device: Map.Entry<String, String>,
    connectedText: String,
    clientState: MutableState<EcosystemClient?>,
    messageState: MutableState<String>,
    foldersState: MutableState<List<SyncFolder>>,
    connectingState: MutableState<Boolean>
) {
    val cli = EcosystemClient(device.key)
    if (!cli.handshake()) {
        messageState.value = connectedText.replace("%1\$s", device.value)
        cli.close()
        connectingState.value = false
        return
    }
    // The previous client is closed before it is replaced, and folders are fetched only once the
    // new client is stored.
    clientState.value?.close()
    clientState.value = cli
    messageState.value = ""
    foldersState.value = cli.getFolders()
}
