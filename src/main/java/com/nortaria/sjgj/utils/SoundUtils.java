/*
 * Plays short sounds through one SoundPool, keyed by integers the caller picks that map to the
 * pool's sample ids. The constructor loads the STATUS_NORMAL sample. More samples can be loaded
 * from a file path or a resource, then played, checked or unloaded by key, and release frees the
 * pool.
 */
package com.nortaria.sjgj.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import module.base.R;

public class SoundUtils {

    public static final int STATUS_NORMAL = 10101;
    private SoundPool soundPool;
    private SparseIntArray soundIds;

    private Context context;

    public SoundUtils(Context context) {
        this.context = context;
        initSoundPool(context);
    }

    private void initSoundPool(Context context) {
        try {
            // Allows up to 10 streams at once on the ring stream. If creating the pool or loading
            // the sample throws, the exception is swallowed and the fields can stay null.
            soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
            soundIds = new SparseIntArray(20);

            // 初始化各声音
            soundIds.put(STATUS_NORMAL, soundPool.load(context, R.raw.rp_coming, 1));

        } catch (Exception e) {
        }

    }

    public void play(int type) {
        if (soundIds != null && soundIds.indexOfKey(type) != -1) {
            // Plays at full volume on both sides, with priority 0, no loop and normal rate.
            soundPool.play(soundIds.get(type), 1f, 1f, 0, 0, 1f);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public void loadSoundFile(int soundId, String path) {
        int load = soundPool.load(path, 1);
        soundIds.put(soundId, load);
    }

    public void loadFromResource(int resourceId, int soundId) {
        // The first argument becomes the map key and the second is the raw resource that gets
        // loaded.
        soundIds.put(resourceId, soundPool.load(context, soundId, 1));
    }

    public boolean exist(int resourceId) {
        return soundIds.indexOfKey(resourceId) >= 0 ? true : false;
    }

    public void delete(int soundResourceId) {
        int i = soundIds.get(soundResourceId);
        // SparseIntArray.get returns 0 for a missing key, so the i > 0 test skips keys that were
        // never loaded.
        if (i > 0) {
            soundPool.unload(i);
            soundIds.delete(soundResourceId);
        }
    }
}
