/*
 * Bound service whose binder runs the compressor once per call for a source and an output path and
 * hands back its result code. Clients bind first, then call compressImage through the binder
 * returned by onBind.
 */
package com.qihoo.cleandroid.sdk.photocompress.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import pritania.sdk.ICompressService;
import pritania.sdk.PhotoCompressor;

/**
 * Service that re-encodes photos (ICompressService.compressImage runs PhotoCompressor.runCompress:
 * 1 = done, 2 = out of memory, 0 = failed).
 */
public class PhotoCompressService extends Service {

    private final ICompressService.Stub binder = new ICompressService.Stub() {
        @Override
        public int compressImage(String source, String output) {
            // The service itself is passed as the Context, and the compressor's code goes back to
            // the client unchanged.
            return PhotoCompressor.runCompress(PhotoCompressService.this, source, output);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
