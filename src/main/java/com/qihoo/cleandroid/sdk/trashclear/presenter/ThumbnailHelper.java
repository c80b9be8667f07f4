/*
 * Produces scaled thumbnails for media files. A file is first decoded as an image, downsampled and
 * cropped to the requested size. If that yields nothing, the file is treated as a video and a
 * frame is extracted. The ThumbnailUtils methods are called through reflection, and any exception
 * there is swallowed.
 */
package com.qihoo.cleandroid.sdk.trashclear.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.lang.reflect.Method;

/**
 *
 *
 * 获得缩略图
 *
 */
public class ThumbnailHelper {
	/**
	 * 获得缩略图
	 * @param path
	 *            ,文件路径
	 * @param width
	 *            ,希望得到的目标图片的宽度
	 * @param height
	 *            ,希望得到的目标图片的高度
	 * @return Bitmap,目标图片的缩略图
	 */
	public static Bitmap getMeidaThumbnail(String path, int width, int height) {
		Bitmap bitmap = getImageThumbnail(path, width, height);
		// Null means decoding as an image failed, so a video frame of MINI_KIND is tried next.
		if (bitmap == null) {
			bitmap = getVideoThumbnail(path, width, height, MediaStore.Video.Thumbnails.MINI_KIND);
		}
		return bitmap;
	}

	// 获取图片的缩略图
	public static Bitmap getImageThumbnail(String path, int width, int height) {
		//图片的压缩
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 先只读取图片尺寸
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// beWidth holds the height and beHeight the width, so the two ratios are outWidth/width
		// and outHeight/height, and the smaller one becomes the sample size. Example: a 4000x3000
		// image with a 200x200 target gives 20 and 15, so inSampleSize is 15.
		int beWidth = options.outHeight;
		int beHeight = options.outWidth;

		int beWidth1 = beHeight / width;
		int beHeight1 = beWidth / height;
		if (beWidth1 > beHeight1){
			beWidth1 = beHeight1;
		}
		// An image smaller than the target gives a ratio of 0, which is raised to 1, meaning no
		// downsampling.
		if (beWidth1 <= 0){
			beWidth1 = 1;
		}
		options.inSampleSize = beWidth1;

		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		try {
			Class<?> cls = Class.forName("android.media.ThumbnailUtils");
			Method method = cls.getMethod("extractThumbnail", Bitmap.class, int.class, int.class, int.class);
			// extractThumbnail scales and centre-crops the downsampled bitmap to width x height
			// and recycles the input. If reflection throws, bitmap still holds the downsampled
			// decode.
			bitmap = (Bitmap)method.invoke(cls, bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch (Exception e) {

		}

		return bitmap;
	}

	// 获取视频的缩略图
	public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
		//创建视频的缩略图
		Bitmap bitmap = null;

		Class<?> cls;
		try {
			// If any step throws, the method returns whatever was assigned so far: null, or the
			// unscaled frame if only the second call failed.
			cls = Class.forName("android.media.ThumbnailUtils");
			Method method = cls.getMethod("createVideoThumbnail", String.class, int.class);
			bitmap = (Bitmap) method.invoke(cls, path, kind);

			method = cls.getMethod("extractThumbnail", Bitmap.class, int.class, int.class, int.class);
			bitmap = (Bitmap) method.invoke(cls, bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch (Exception e) {

		}

		return bitmap;
	}
}
