package com.qihoo.cleandroid.sdk.i;

/**
 * What ImageInfoCache is: a source of the images the photo tools work on.
 */
public interface ImageSource {
}
