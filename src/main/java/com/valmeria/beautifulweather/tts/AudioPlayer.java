package com.valmeria.beautifulweather.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays 16-bit mono PCM through an AudioTrack as it arrives. play starts (or resumes) a thread
 * that writes the queued audio; once the sender has said it is finished and the queue is empty,
 * playback ends and the callback hears playOver.
 */
public class AudioPlayer {
    private final AudioPlayerCallback callback;
    private final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
    private int sampleRate = 16000;
    private AudioTrack audioTrack;
    private volatile Thread playThread;
    private volatile boolean playing;
    private volatile boolean finishSend;

    public AudioPlayer(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    /** A new rate takes effect with the next track; the current one is released. */
    public void setSampleRate(int sampleRate) {
        if (this.sampleRate != sampleRate) {
            releaseAudioTrack();
            this.sampleRate = sampleRate;
        }
    }

    public void setAudioData(byte[] data) {
        audioQueue.offer(data);
    }

    /** true: no more audio follows what is queued. */
    public void isFinishSend(boolean finishSend) {
        this.finishSend = finishSend;
    }

    /** Starts or resumes playback; audio sent after this call is awaited until isFinishSend(true). */
    public synchronized void play() {
        finishSend = false;
        if (playing) {
            return;
        }
        if (audioTrack == null) {
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2, AudioTrack.MODE_STREAM);
        }
        audioTrack.play();
        playing = true;
        final AudioTrack track = audioTrack;
        playThread = new Thread(() -> write(track), "AudioPlayer");
        playThread.start();
        callback.playStart();
    }

    private void write(AudioTrack track) {
        try {
            while (playing && playThread == Thread.currentThread()) {
                byte[] data = audioQueue.poll(50, TimeUnit.MILLISECONDS);
                if (data != null) {
                    track.write(data, 0, data.length);
                } else if (finishSend) {
                    synchronized (this) {
                        if (!playing || playThread != Thread.currentThread() || !audioQueue.isEmpty()) {
                            continue;
                        }
                        playing = false;
                        // In stream mode the track plays out what it holds before it stops.
                        track.stop();
                    }
                    callback.playOver();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Holds playback; the queued audio waits for the next play. */
    public synchronized void pause() {
        playing = false;
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /** Ends playback and drops the queued audio. */
    public synchronized void stop() {
        playing = false;
        audioQueue.clear();
        if (audioTrack != null) {
            audioTrack.stop();
        }
    }

    public synchronized void releaseAudioTrack() {
        playing = false;
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }
}
