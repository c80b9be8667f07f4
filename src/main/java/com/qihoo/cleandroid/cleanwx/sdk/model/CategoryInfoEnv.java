/*
 * Maps a category id to how its items are shown. The type argument is ignored, and a null category
 * gives UNKNOWN.
 */
package com.qihoo.cleandroid.cleanwx.sdk.model;

/**
 * How the items of a category are shown.
 */
public class CategoryInfoEnv {
    public enum DisplayType {
        UNKNOWN, IMAGE, AUDIO, VIDEO
    }

    /**
     * The type follows the category id (the same ids for both modules, so the module type is not
     * needed): chat photos, useless pictures and the camera folder are images, chat voice and
     * voice cache are audio, chat videos are video.
     */
    public static DisplayType getDisplayType(CategoryInfo info, int type) {
        if (info == null) {
            return DisplayType.UNKNOWN;
        }
        switch (info.id) {
            case 6:
            case 9:
            case 11:
                return DisplayType.IMAGE;
            case 5:
            case 10:
                return DisplayType.AUDIO;
            case 7:
                return DisplayType.VIDEO;
            // Ids 0 to 4, 8 and 12, and any id outside 0..12, end up here.
            default:
                return DisplayType.UNKNOWN;
        }
    }
}
