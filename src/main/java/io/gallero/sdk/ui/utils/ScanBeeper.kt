package io.gallero.sdk.ui.utils

import android.content.Context
import android.media.MediaPlayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dalnezo.app.android.R

/**
 * Observes a lifecycle: ON_STOP frees the player and ON_START creates it again if beeping is
 * enabled.
 */
class ScanBeeper(val context: Context) : LifecycleObserver {
    private var mediaPlayer: MediaPlayer? = null
    private var enabled = false


    var onBeepCallback: (() -> Unit )? = null

    /**
     * The callback runs on every call, even when sound is disabled or no player exists.
     */
    fun beep() {
        if (enabled) {
            mediaPlayer?.start()
        }

        onBeepCallback?.invoke()
    }

    /**
     * A player is created only when switching from disabled to enabled, and released when
     * disabling.
     */
    fun setEnabled(enabled: Boolean) {
        if (this.enabled && enabled) {
            //already enabled, do nothing
        } else if (!this.enabled && enabled) {
            // create the sound object
            mediaPlayer = MediaPlayer.create(context, R.raw.bleep)
        } else if (!enabled) {
            //remove the sound object
            release()
        }
        this.enabled = enabled
    }

    /**
     * Safe to call repeatedly; after the first call the player is null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun release() {
        // Don't forget to call release() method, when you are done with using beeper media player
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun setUp() {
        if (enabled) {
            // Going to foreground
            mediaPlayer = MediaPlayer.create(context, R.raw.bleep)
        }
    }
}
