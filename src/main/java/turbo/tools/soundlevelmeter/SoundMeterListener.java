/*
 * Wraps a MediaRecorder that records mono AAC from the default microphone, only so its peak level
 * can be read. The constructor unmutes the microphone and configures the recorder. start()
 * prepares and begins recording, and getMaxAmplitude() is then polled for levels. stop() releases
 * the recorder and nulls it, so this instance cannot record again. Errors are swallowed everywhere
 * except in getMaxAmplitude.
 */
package turbo.tools.soundlevelmeter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import turbo.wizi.util.PreferenceManager;

public class SoundMeterListener {
    MediaRecorder mRecorder = null;
    PreferenceManager app;

    public SoundMeterListener(PreferenceManager app) {
        try {
            this.app = app;
            AudioManager audiomanager = (AudioManager) this.app
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audiomanager.isMicrophoneMute()) {
                audiomanager.setMicrophoneMute(false);
            }
            initMediaRecorder();
        } catch (Exception e) {
        }
    }

    void initMediaRecorder() {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioEncodingBitRate(32000);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            // Encoded audio is discarded; the recorder only needs a sink so it can run and report
            // amplitude.
            mRecorder.setOutputFile("/dev/null");
        } catch (Exception e) {
        }
    }

    public int getMaxAmplitude() {
        try {
            // MediaRecorder reports the highest amplitude sampled since the previous call.
            return mRecorder.getMaxAmplitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is also what callers get once stop() has nulled the recorder, so they see it as
        // silence.
        return 0;
    }

    public void start() {
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
        }
    }

    public void stop() {
        try {
            mRecorder.stop();
        } catch (Exception e) {
        }
        // Frees the recorder and the microphone, whether or not stop succeeded.
        try {
            mRecorder.release();
            mRecorder = null;
        } catch (Exception e) {
        }
    }

}
