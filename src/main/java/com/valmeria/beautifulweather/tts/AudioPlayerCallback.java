/*
 * Declares the playback start and end notifications that implementers receive.
 */
package com.valmeria.beautifulweather.tts;

public interface AudioPlayerCallback {

    void playOver();

    void playStart();

}
