package com.obroria.games.sixitydays.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.obroria.games.sixitydays.models.GameData;

import java.io.IOException;
import java.util.HashMap;

/**
 * One looping player per music code, read from "<game name>/sounds/<file>" of mGameData. Code 1
 * plays the question sound, every other code the background sound. Only one code plays at a time.
 */
public class MusicManager {
    private static final String TAG = "MusicManager";

    public static GameData mGameData;

    private static HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
    private static int currentMusic = -1;

    // Starting the code that already plays keeps it playing; another code pauses it first.
    public static void start(Context context, int music) {
        if (music != currentMusic) {
            pause();
        }
        currentMusic = music;
        MediaPlayer mp = players.get(music);
        if (mp == null) {
            String sound = (music == 1) ? mGameData.question_sound : mGameData.background_sound;
            try {
                AssetFileDescriptor afd = context.getAssets().openFd(mGameData.name + "/sounds/" + sound);
                mp = new MediaPlayer();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mp.setLooping(true);
                mp.prepare();
            } catch (IOException e) {
                Log.e(TAG, "Could not play " + sound + ": " + e.getMessage());
                return;
            }
            players.put(music, mp);
        }
        if (!mp.isPlaying()) {
            mp.start();
        }
    }

    public static void pause() {
        for (MediaPlayer mp : players.values()) {
            if (mp.isPlaying()) {
                mp.pause();
            }
        }
    }

    // Frees every player; the next start opens its sound again.
    public static void release() {
        for (MediaPlayer mp : players.values()) {
            mp.release();
        }
        players.clear();
        currentMusic = -1;
    }
}
