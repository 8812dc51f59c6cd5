package com.bradavan.zhilide.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Singleton that samples the microphone at 8 kHz, 16-bit PCM, on a background thread and reports
 * the level to one listener.
 */
public class AudioRecordTool {
    private static AudioRecordTool audioRecordTool;
    private static final String TAG = "MusicActivity";
    private static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Computed once at class load for the fixed rate, channel and encoding, and also used below as
     * the element count of the short buffer and of each read.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    private AudioRecord mAudioRecord;
    private AudioToolInterFace audioToolInterFace;
    private boolean isGetVoiceRun;
    private Object mLock = new Object();

    public static AudioRecordTool getInstans() {
        if (audioRecordTool == null) {
            synchronized (AudioRecordTool.class) {
                if (audioRecordTool == null)
                    audioRecordTool = new AudioRecordTool();
            }
        }
        return audioRecordTool;
    }

    private AudioRecordTool() {

    }

    public void setAudioToolInterFace(AudioToolInterFace audioToolInterFace) {
        this.audioToolInterFace = audioToolInterFace;
    }


    /**
     * Only one recording at a time: while the flag is set, a second call logs and returns.
     */
    public void startAudioRecord() {
        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        if (mAudioRecord == null) {
            Log.e("sound", "mAudioRecord初始化失败");
        }
        // The thread works on this recorder only: a restart may put a new one in the field first.
        final AudioRecord audioRecord = mAudioRecord;
        // Set before the thread starts so the loop in startRecording runs; stop() clears it, and
        // the thread then leaves the loop.
        isGetVoiceRun = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    startRecording(audioRecord);
                } catch (Throwable t) {
                    Log.e(TAG, "e===" + t.toString());
                    if (null != audioToolInterFace)
                        audioToolInterFace.notifyVoiceError();
                }
                // Reached after a normal end or any Throwable, so the recorder is stopped (if it
                // ever initialised) and released either way, and the field is cleared unless a
                // restart already holds a new recorder there.
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                }
                audioRecord.release();
                if (mAudioRecord == audioRecord) {
                    mAudioRecord = null;
                }

            }
        }).start();
    }


    private void startRecording(AudioRecord audioRecord) {
        //开始录音
        audioRecord.startRecording();
        short[] buffer = new short[BUFFER_SIZE];
        // Ends too once a restart has replaced this recorder.
        while (isGetVoiceRun && audioRecord == mAudioRecord) {
            int r = audioRecord.read(buffer, 0, BUFFER_SIZE);
            long v = 0;
            // 将 buffer 内容取出，进行平方和运算
            for (int i = 0; i < r; i++) {
                v += buffer[i] * buffer[i];
            }
            // Mean square over the r samples read, then 10·log10 gives a decibel-style level; e.g.
            // a mean square of 1,000,000 gives 60.
            double sum = (double) v / r;
            double volume = 10 * Math.log10(sum);
            // 大概一秒十次
            // A read of no samples or an error code (r <= 0) gives no level.
            if (r > 0)
                audioToolInterFace.notifyVoiceDB(volume);
            // Waits up to 100 ms per pass, which paces the callbacks to about ten per second.
            synchronized (mLock) {
                try {
                    mLock.wait(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void stop() {
        isGetVoiceRun = false;
    }
}
