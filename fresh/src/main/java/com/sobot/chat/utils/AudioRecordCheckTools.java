/*
 * Measures microphone noise once: it opens a mono 8000 Hz 16-bit PCM recorder and reads one
 * buffer. It turns the samples' mean square into decibels, then stops and releases the recorder
 * before returning. Any exception yields NaN instead.
 */
package com.sobot.chat.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lidroid.xutils.util.LogUtils;

public class AudioRecordCheckTools {
	static final int SAMPLE_RATE_IN_HZ = 8000;  
    /**
     * Minimum buffer size for this format, computed once at class load; it also sets the sample
     * array length and the read request.
     */
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,  
                                                  AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);  
    Object mLock;  
    AudioRecord mAudioRecord;  
    boolean isGetVoiceRun;  
  
    public AudioRecordCheckTools() {  
        mLock = new Object();  
    }  
  
    public double getNoiseLevel() {  
    	double db = 0;  
    	try {
    		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,  
                    AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);  
    		if (mAudioRecord == null) {
    			LogUtils.i("mAudioRecord初始化失败");
    		}
    		mAudioRecord.startRecording();
    		short[] buffer = new short[BUFFER_SIZE];  

    		int audioRecordStatus = mAudioRecord.read(buffer, 0, BUFFER_SIZE);  
    		long v = 0;  
    		// 将 buffer 内容取出，进行平方和运算  
    		for (int i = 0; i < buffer.length; i++) {  
    			v += buffer[i] * buffer[i];  
    		}  
    		// 平方和除以读取的数据长度，得到音量大小。  
    		double mean = v / (double) audioRecordStatus;  
    		// The mean divides by the count that read returned, not the array length. For example,
    		// if every one of n read samples is 100, v is 10000n, the mean is 10000 and db is 40.
    		db = 10 * Math.log10(mean);
    		LogUtils.i("分贝值-----------:"+db);
    		mAudioRecord.stop();  
    		mAudioRecord.release();  
    		mAudioRecord = null;  
		} catch (Exception e) {
			LogUtils.i("分贝值-------Exception:"+db);
			// Releases a recorder created before the failure so its native resources are freed.
			if (mAudioRecord != null) {
				mAudioRecord.release();
				mAudioRecord = null;
			}
			db = Double.NaN;  
		}
        return db;  
    }  
}
