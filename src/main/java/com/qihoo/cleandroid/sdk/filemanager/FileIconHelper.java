/*
 * Chooses list icons for files. A fixed type-to-drawable mapping supplies a placeholder at once,
 * and for images, videos and APKs the FileIconLoader is asked to fetch a real thumbnail. When the
 * loader reports completion, onIconLoadFinished shows the frame view stored for that image view in
 * a static map shared by all instances.
 */
package com.qihoo.cleandroid.sdk.filemanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortaria.sjgj.clean.R;

import java.util.HashMap;

public class FileIconHelper implements FileIconLoader.IconLoadFinishListener {

	private static HashMap<ImageView, ImageView> imageFrames = new HashMap<ImageView, ImageView>();

	private final FileIconLoader mIconLoader;

	public FileIconHelper(Context context) {
		mIconLoader = new FileIconLoader(context, this);
	}


	/**
	 * Type codes: 0 picture, 1 music, 2 video, 3 apk, 6 zip; 4 and any other code fall back to the
	 * text icon.
	 */
	public static int getFileIcon(int fileType) {
		int resId = R.drawable.common_icon_txt;
		switch (fileType) {
			case 0:
				resId = R.drawable.common_icon_picture;
				break;
			case 1:
				resId = R.drawable.common_icon_music;
				break;
			case 2:
				resId = R.drawable.common_icon_video;
				break;
			case 3:
				resId = R.drawable.common_icon_apk;
				break;
			case 4:
				resId = R.drawable.common_icon_txt;
				break;
			case 6:
				resId = R.drawable.common_icon_zip;
				break;
			default:
				break;
		}
		return resId;
	}

	public void setIcon(FileInfo fileInfo, ImageView fileImage,
	                    ImageView imageFrame) {
		String filePath = fileInfo.filePath;
		long dbId = fileInfo.dbId;

		int fileType = FileType.getFileType(filePath);

		// The placeholder goes in before the cancel and reload, so a reused ImageView does not
		// keep the previous file's image while the new load is pending.
		fileImage.setImageResource(getFileIcon(fileType));
		// 停止已经开始的图片获取线程
		mIconLoader.cancelRequest(fileImage);

		boolean set = false;// 是否设置图片成功
		switch (fileType) {
			case 0: // image
			case 2: // video
				// When loadIcon returns false, the type's icon is set again and stands as the
				// final image.
				set = mIconLoader.loadIcon(fileImage, filePath, dbId, fileType);
				if (!set) {
					if (fileType == 0)
						fileImage.setImageResource(R.drawable.common_icon_picture);
					else
						fileImage.setImageResource(R.drawable.common_icon_video);
					set = true;
				}
				break;
			case 3: // apk
				mIconLoader.loadIcon(fileImage, filePath, dbId, fileType);
				set = true;
				break;
			default:
				set = true;
				break;
		}

		if (!set) {
			fileImage
					.setImageResource(R.drawable.common_icon_txt);
		}
	}

	@Override
	public void onIconLoadFinished(ImageView view) {
		// Removing the entry once its frame is visible keeps the static map from holding on to the
		// views afterwards.
		ImageView frame = imageFrames.get(view);
		if (frame != null) {
			frame.setVisibility(View.VISIBLE);
			imageFrames.remove(view);
		}
	}
}
