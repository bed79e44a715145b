package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import com.example.beatpulse.data.models.SyncFolder
import com.example.beatpulse.data.sync.EcosystemClient

/**
 * Shows the connect message for the whole attempt, then replaces it with the failure text or
 * clears it.
 */
suspend fun connectAndLoadFolders(
    connectedMessageTemplate: String,
    deviceName: String,
    deviceWsUrl: String,
    failedMessageTemplate: String,
    messageState: MutableState<String>,
    clientState: MutableState<EcosystemClient?>,
    foldersState: MutableState<List<SyncFolder>>
) {
    // Plain text replace of "%1$s": "Connecting to %1$s" with "Desk" gives "Connecting to Desk".
    messageState.value = connectedMessageTemplate.replace("%1\$s", deviceName)
    val cli = EcosystemClient(deviceWsUrl)
    if (!cli.handshake()) {
        messageState.value = failedMessageTemplate.replace("%1\$s", deviceName)
        cli.close()
        return
    }
    // The client is published only after a successful handshake; a failed one is closed and never
    // stored. The client it replaces is closed.
    clientState.value?.close()
    clientState.value = cli
    messageState.value = ""
    foldersState.value = cli.getFolders()
}
