// Stand-in for the player library's audio manager holder.
package androidx.media3.common.audio;

import android.content.Context;
import android.media.AudioManager;

import androidx.media3.common.util.ConditionVariable;

public final class AudioManagerCompat {
    public static AudioManager audioManager;

    // Takes the audio manager, then opens the variable for the threads waiting on it.
    public static void loadAudioManager(Context context, ConditionVariable ready) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ready.open();
    }
}
