/*
 * Shows the folder's name as plain text in color tC.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.example.beatpulse.data.models.SyncFolder

@Composable
fun FolderNameText(folder: SyncFolder, tC: Color) {
    Text(folder.name, color = tC)
}
