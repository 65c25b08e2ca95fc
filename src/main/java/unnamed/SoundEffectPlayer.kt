package unnamed

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalnezo.app.android.R

class SoundEffectPlayer (val context: Context) : LifecycleObserver {
  var soundEnabled = false
  var onPlayFinished: (() -> Unit)? = null

  var mediaPlayer: MediaPlayer? = null

  fun playSound() {
    if (soundEnabled) {
      mediaPlayer?.start()
    }
    // The callback runs whether or not a sound played.
    onPlayFinished?.invoke()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun release() {
    mediaPlayer?.release()
    mediaPlayer = null
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun setUp() {
    // Turning soundEnabled on later has no audible effect until the next ON_START creates the
    // player.
    if (soundEnabled) {
      mediaPlayer = MediaPlayer.create(context, R.raw.bleep)
    }
  }
}
