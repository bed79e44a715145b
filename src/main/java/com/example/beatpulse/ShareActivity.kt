package com.example.beatpulse

import com.example.beatpulse.data.MusicRepository

class ShareActivity : Hilt_ShareActivity() {
    lateinit var musicRepository: MusicRepository
}
