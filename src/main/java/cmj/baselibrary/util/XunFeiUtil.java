/*
 * Speaks a text through cloud text-to-speech and reports playback state to one VoicePlayListener.
 * The constructor sets up the speech utility and creates the synthesizer. speakOrPause switches
 * between starting or resuming and pausing, while pause, resume, stop and release act on the
 * synthesizer directly. TtsCallback receives engine events and updates both the shared state field
 * and the listener with the same codes. After release nulls the synthesizer, every other method
 * returns without effect.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import cmj.baselibrary.common.BaseApplication;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;

/**
 * desc:科大讯飞语音合成
 */
public class XunFeiUtil {

    public SpeechSynthesizer synthesizer;
    public int state = 0;// 0 未开始播放  1 播放中  2 继续播放 3 播放结束 -1 播放异常
    public String voiceName;
    public String text;
    public List<TtsCallback> callbacks = new ArrayList<>();


    public VoicePlayListener listener;

    public XunFeiUtil(Context context, String text, String voiceName) {
        SpeechUtility.createUtility(BaseApplication.getInstance(), "appid=XUNFEI_APP_ID,force_login=true");
        this.text = text;
        this.voiceName = voiceName;

        // initListener is a field initializer, so it is already set when the constructor body runs
        // and passes it here.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }

    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any code other than 0 is only shown as a toast; the synthesizer is kept either way.
            if (code != 0) {
                ToastUtils.show("初始化失败,错误码：" + code);
            }
        }
    };

    public void speakOrPause(boolean isCheck) {
        if (synthesizer == null) {
            return;
        }
        // onSpeakPaused reports 0 to the listener but leaves state at 1 or 2, so after a pause
        // this branch resumes instead of restarting synthesis.
        if (isCheck && (state == 1 || state == 2)) {
            synthesizer.resumeSpeaking();
            return;
        }
        if (isCheck) {
            // 清空参数
            synthesizer.setParameter("params", null);
            // 根据合成引擎设置相应参数
            synthesizer.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            synthesizer.setParameter("voice_name", voiceName);
            //设置合成语速
            synthesizer.setParameter("speed", 50 + "");
            //设置合成音调
            synthesizer.setParameter("pitch", 50 + "");
            //设置合成音量
            synthesizer.setParameter("volume", 100 + "");

            //设置播放器音频流类型
            synthesizer.setParameter("stream_type", "3");
            // 设置播放合成音频打断音乐播放
            synthesizer.setParameter("request_audio_focus", "true");

            // 设置音频保存格式和路径
            synthesizer.setParameter("audio_format", "wav");
            // The synthesized audio is also written to this fixed file under external storage.
            synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
            // A callback is appended on every fresh start, but startSpeaking is always given the
            // first one, so engine events reach the position-0 callback.
            callbacks.add(new TtsCallback(0));


            //开始合成
            int code = synthesizer.startSpeaking(text, callbacks.get(0));
            // A nonzero return means the start was refused; state -1 makes the next
            // speakOrPause(true) start over rather than resume.
            if (code != 0) {
                ToastUtils.show("语音合成失败,错误码: " + code);
                if (listener != null) {
                    listener.onSpeakState(-1);
                }
                state = -1;
            }
        } else {
            // isCheck false pauses whatever the current state.
            synthesizer.pauseSpeaking();
        }
    }


    /**
     * 暂停播放
     */
    public void pause() {
        // Pausing only while speaking avoids a pause call when nothing is playing.
        if (synthesizer != null && synthesizer.isSpeaking()) {
            synthesizer.pauseSpeaking();
        }
    }

    public void resume() {
        if (synthesizer != null) {
            synthesizer.resumeSpeaking();
        }
    }

    public void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    /**
     * Speech is stopped before destroy, and the field is nulled so later calls fall through their
     * null checks.
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
        }

    }

    public void setListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    public interface VoicePlayListener {
        void onSpeakState(int state);
    }

    public class TtsCallback implements SynthesizerListener {

        /**
         * Index of this callback in callbacks.
         */
        public int position;

        public TtsCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSpeakBegin() {
            // Only the position-0 callback notifies the listener, but every callback sets state to
            // 1.
            if (position == 0) {
                if (listener != null) {
                    listener.onSpeakState(1);
                }
            }
            state = 1;
        }

        @Override
        public void onSpeakPaused() {
            if (listener != null) {
                listener.onSpeakState(0);
            }
        }

        @Override
        public void onSpeakResumed() {
            if (listener != null) {
                listener.onSpeakState(2);
            }
            state = 2;
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

            // Only callbacks with position above 1 react, starting the next callback in the list
            // once buffering reaches 100 percent.
            if (position > 1) {
                if (percent == 100) {
                    callbacks.get(position + 1).onSpeakBegin();
                }
            }

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            // Holds for any non-negative position. A null error means playback finished normally
            // and reports 3; otherwise the error text is shown and -1 reported.
            if (position + 1 >= 1) {
                if (error == null) {
                    if (listener != null) {
                        listener.onSpeakState(3);
                    }
                    state = 3;
                } else {
                    ToastUtils.show(error.getPlainDescription(true));
                    if (listener != null) {
                        listener.onSpeakState(-1);
                    }
                    state = -1;
                }

            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    }
}
