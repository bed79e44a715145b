/*
 * Maps the pager's current page onto one of three indices, so page 7 gives 1.
 */
package com.example.beatpulse.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.pageIndexEffect(pagerState: PagerState, pageIndexState: MutableIntState) { pageIndexState.intValue = pagerState.currentPage % 3 }
