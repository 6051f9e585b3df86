/*
 * Shows text as a growing prefix. animateText restarts from empty, drops any pending run and
 * queues characterAdder on a main-looper handler, which re-posts itself every mDelay ms until the
 * whole text is set.
 */
package com.obroria.games.sixitydays.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that writes its text one character at a time, characterDelay ms apart, and tells
 * its callback once the whole text shows.
 */
public class Typewriter extends TextView {

    public interface WriterCallBack {
        void finishedWriting();
    }

    private CharSequence mText;
    private int mIndex;
    private long mDelay;
    private WriterCallBack mCallBack;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The first run sets an empty prefix, so text of length n takes n + 1 runs. For "abc" it shows
     * "", "a", "ab", "abc"; mIndex is then 4, which is more than 3, and the callback fires.
     */
    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(mText.subSequence(0, mIndex++));
            if (mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            } else if (mCallBack != null) {
                mCallBack.finishedWriting();
            }
        }
    };

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;
        setText("");
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long millis) {
        mDelay = millis;
    }

    public void setCallBack(WriterCallBack callBack) {
        mCallBack = callBack;
    }
}
