/*
 * Stand-in for SVGAPlayer-Android's parser (com.opensource.svgaplayer), which Maven Central does not
 * serve. It is a renderer's loader: it fetches and parses nothing (no run may reach the gift
 * server) and answers every request, on the main looper, with an empty animation, so the gift
 * effect ends at once and the gift queue moves on.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARED = new SVGAParser();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        if (context == null) {
            // the real parser logs this and answers nothing either
            return;
        }
        MAIN.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }
}
