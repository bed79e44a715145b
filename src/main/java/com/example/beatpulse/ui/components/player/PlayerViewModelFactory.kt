/*
 * Every call to create ends by throwing: a NullPointerException when modelClass is PlayerViewModel
 * or a supertype of it, otherwise an IllegalArgumentException.
 */
package com.example.beatpulse.ui.components.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlayerViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(PlayerViewModel::class.java)) {
            throw NullPointerException()
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
