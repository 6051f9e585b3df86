package com.obroria.games.sixitydays.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the font loaded from the given asset path, e.g. "zombie/fonts/default.ttf", on the text it
 * spans.
 */
public class TypeFaceSpan extends MetricAffectingSpan {
    private Typeface mTypeface;

    public TypeFaceSpan(Context context, String assetPath) {
        mTypeface = Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
    }
}
