package com.example.beatpulse.ui.components.player
