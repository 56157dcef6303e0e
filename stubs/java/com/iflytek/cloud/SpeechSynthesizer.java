package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's SpeechSynthesizer: there is no speech engine, so nothing is ever played.
 * startSpeaking accepts the text (returns 0) and then reports, on the main thread, onCompleted
 * with an error saying the speech component is missing. Pause, resume and stop have nothing
 * playing to act on; isSpeaking is always false. Parameters are kept as given.
 */
public class SpeechSynthesizer {

    /**
     * iFlytek's code for "speech component not installed".
     */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /**
     * Makes a synthesizer and reports, on the main thread, that it was created (code 0).
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    /**
     * Sets one parameter; the key "params" with a null value clears them all.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onCompleted(new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "没有安装语音组件")));
        }
        return 0;
    }

    public void pauseSpeaking() {
        // nothing is playing
    }

    public void resumeSpeaking() {
        // nothing is playing
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isSpeaking() {
        return false;
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        parameters.clear();
        return true;
    }
}
