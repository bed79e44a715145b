/*
 * Runs one online search for the current query, publishing results and a loading flag on the view
 * model.
 */
package com.example.beatpulse.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SearchOnlineCoroutine(
    private val viewModel: LibraryViewModel,
    private val query: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        scope: CoroutineScope
    ) {
                                viewModel.isOnlineSearchLoading.value = true
                                try {
                                    // The query is read once, so edits during the search don't
                                    // affect this request.
                                    viewModel.onlineSearchResults.value = viewModel.searchOnlineMusic(query.value)
                                } catch (e: Exception) {
                                    viewModel.onlineSearchResults.value = emptyList()
                                } finally {
                                    // Runs on success and failure alike, so the flag never stays
                                    // raised.
                                    viewModel.isOnlineSearchLoading.value = false
                                }
    }
}
