/*
 * Callback interface for music playback start, progress, position changes and stop.
 */
package com.evvoza.sport.intf;

public interface MusicPlayCallback {
    void onPlayStart();

    void onPlayProgress(int position);

    void onPlayStateChanged(int chieldMusicPostion, int groupMusicPostion);

    void onPlayStop();
}
