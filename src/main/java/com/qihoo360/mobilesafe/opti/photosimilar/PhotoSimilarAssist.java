/*
 * Connects a native photo-similarity scanner to Java. The static helpers load the native library
 * into the process and record success in a shared flag. Each instance owns one native session,
 * opened lazily by the first query or queryNewPhotos call. Results come back later through
 * OnCallback as byte messages with a 2-byte code and a 4-byte length header. The code picks a
 * parser, which builds PhotoGroup objects, counts or progress values and passes them to the
 * listener given at construction.
 */
package com.qihoo360.mobilesafe.opti.photosimilar;

import android.content.Context;
import android.util.Log;

import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritania.sdk.NativeLibLoader;

public class PhotoSimilarAssist {
	public final static String PHOTO_CACHE_NAME = "similar_photo_cache.data";
	
	private final Context context;
	private final PhotoSimilarListener listener;

	/**
	 * Shared by every instance and the static helpers. Once true it is never reset, so later
	 * tryLoadNativeLib calls return at once.
	 */
	private static volatile boolean nativeLoaded = false;
	
	/**
	 * Native session handle, where 0 means no session; query and queryNewPhotos return false while
	 * it is 0.
	 */
	private int sessionId = 0;
	/**
	 * Holds startSession's result, so a failed start stays false and the next query tries again.
	 */
	private boolean sessionStarted = false;
	
	
	public PhotoSimilarAssist(Context context, PhotoSimilarListener l) {
		this.context = context;
		this.listener = l;
	}

	/**
	 * Synchronized on the class so that two threads cannot load at once. The custom loader is
	 * tried first only when PritaNia.sNativeLoadCustom is set; otherwise, or if it returns false,
	 * System.loadLibrary is used. Any Throwable leaves the flag false, and the load is retried on
	 * the next call.
	 */
	public synchronized static boolean tryLoadNativeLib(Context ctx) {
		if (!nativeLoaded) {
			try{
				//自定义so加载器
				if (PritaNia.sNativeLoadCustom && NativeLibLoader.load(ctx, LIB_NAME, "photoscan_")) {
					nativeLoaded = true;
				} else if (LoadLibrary(LIB_NAME)) {
					nativeLoaded = true;
				} else {
					Log.e(TAG, "load native so failed!");
				}
			}catch(Throwable t){
				nativeLoaded = false;
			}
			
		}
		return nativeLoaded;
	}
	
	
	private boolean startSession() {
		// Cleared first so that a failed load or start leaves 0. nativeStart receives this class's
		// slash path, the callback name, this instance and the cache path; a non-zero id counts as
		// success.
		sessionId = 0;
		if (tryLoadNativeLib(context)) {
            sessionId = nativeStart(NATIVE_CLASS_PATH, "OnCallback", this, context.getFilesDir().getAbsolutePath() + "/" + PHOTO_CACHE_NAME);
            if (sessionId != 0) {
                return true;
            }
		}
		return false;
	}
	
	public boolean query(int vpId, String db, int with){
		if (!sessionStarted) {
			sessionStarted = startSession();
		}
		
		if (sessionId == 0) {
            Log.i(TAG, "mQuerySession == 0:" + sessionId);
			return false;
		}
		// A positive with selects the flags variant, while zero or a negative value uses plain
		// nativeQuery. Returning true only means the request was issued, because results arrive
		// through OnCallback.
		if (with > 0) {
		    nativeQueryWithFlags(sessionId, vpId, db, with);
		} else {
		    nativeQuery(sessionId, vpId, db);
		}
		return true;
	}
	
	public boolean queryNewPhotos(int vpId, String db, boolean isPeer) {
		if (!sessionStarted) {
			sessionStarted = startSession();
		}

		if (sessionId == 0) {
			return false;
		}
		if ( !isPeer) {
		    nativeQueryNewPhotos(sessionId, vpId, db);
		}
		else {
		    nativePeerNewPhotos(sessionId, vpId, db);
		}
		return true;
	}

	public void stop() {
		if (sessionId != 0) {
		    nativeStop(sessionId);
		}
	}

    // 如果未加载，尝试加载动态库，如果加载了，就启动demon
	public static void startDemonThread(Context mContext) {
	    // If loading fails, nothing is started or reported; the other static helpers below behave
	    // the same way.
	    if (!nativeLoaded) {
	        tryLoadNativeLib(mContext);
	    }
	    if (nativeLoaded) {
	        startDemon();
	    }
	}
	
	// 当动态库加载了才会停掉
	    public static void stopDemonThread(Context mContext, String filename) {
	        if (!nativeLoaded) {
	            tryLoadNativeLib(mContext);
	        }
	        if (nativeLoaded) {
	            stopDemon(filename);
	        }
	    }

	// 初始化crash内存
	public static void initCrashMem(Context mContext, int mem) {
        if (!nativeLoaded) {
            tryLoadNativeLib(mContext);
        }
        if (nativeLoaded) {
            crashReserveMemory(mem);
        }
	}
	
	// 使用crash内存
	public static void useCrashMem(Context mContext) {
	    if (!nativeLoaded) {
            tryLoadNativeLib(mContext);
	    }
	    if (nativeLoaded) {
	        crashFreeMemory();
	    }
	}
	
	// 扫描结果回调 [msg_code(2byte) len(4byte)] [body]
	public void OnCallback(byte[] msg) {
		// The header is 6 bytes (a short code and an int length), so null or shorter messages are
		// dropped and unknown codes are ignored. Each parser reads its body from the position just
		// after the header.
		if ( msg == null || msg.length < HEADER_SIZE) {
		    return;
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(msg);
		buffer.order(ByteOrder.BIG_ENDIAN);
		short code =  buffer.getShort();
		int len = buffer.getInt();
		switch (code) {
			case CODE_RT_GROUPS:
				parseGroups(buffer, len);
				break;
			case CODE_COUNTER:
				parseCount(buffer, len);
				break;
			case CODE_PROGRESS:
				parseProgress(buffer, len);
				break;
			case CODE_RT_SINGLE:
				parseSingle(buffer, len);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Reads id, groupId, shooting code and count, then for each photo a path, flags, score, date
	 * and size. bestIndex is the first photo with the highest positive score: scores 3, 7, 7 give
	 * 1, and all scores at or below 0 leave it at 0. A truncated body throws, is caught, and no
	 * group is delivered.
	 */
	private void parseGroups(ByteBuffer body, int bodyLen) {
		try {
			body.order(ByteOrder.BIG_ENDIAN);
			PhotoGroup group = new PhotoGroup();
			group.id = body.getInt();
			group.groupId = body.getInt();
			group.type = toShootingFlag(body.getInt());
			group.photos = new ArrayList<PhotoGroup.PhotoInfo>();
			
			int count = body.getInt();
			int maxIndex = 0;
			
			for(int i = 0 ;i < count; i++){
				PhotoGroup.PhotoInfo p = new PhotoGroup.PhotoInfo();
				p.path = readString(body);
				p.flags = body.getInt();
				p.score = body.getInt();
				p.date = body.getLong();
				p.size = body.getLong();
				group.photos.add(p);
				if(p.score > maxIndex){
					maxIndex = p.score;
					group.bestIndex = i;
				}
			}
			
			if(listener != null){
				listener.onGroup(group);
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Four ints are read only to skip them. The reason word sets the group type through
	 * toSimilarFlag and is also kept raw as the score, while flags is fixed at 4. id, groupId and
	 * bestIndex stay 0.
	 */
	private void parseSingle(ByteBuffer body, int bodyLen) {
		try {
			body.order(ByteOrder.BIG_ENDIAN);
			PhotoGroup group = new PhotoGroup();
			String path = readString(body);
			body.getInt();
			body.getInt();
			body.getInt();
			body.getInt();
			int flag = body.getInt();
			long date = body.getLong();
			long size = body.getLong();
			group.type = toSimilarFlag(flag);
			group.photos = new ArrayList<PhotoGroup.PhotoInfo>();

			PhotoGroup.PhotoInfo p = new PhotoGroup.PhotoInfo();
			p.date = date;
			p.path = path;
			p.flags = 4;
			p.size = size;
			p.score = flag;
			group.photos.add(p);
			if(listener != null){
				listener.onGroup(group);
			}
			
		}catch (Exception e) {
		}
	}

	
	/**
	 * The body holds total before processed, followed by a string that is read and discarded. The
	 * getInt calls sit outside the try, so an underflow there reaches OnCallback's caller.
	 */
	private void parseProgress(ByteBuffer body, int bodyLen) {
		body.order(ByteOrder.BIG_ENDIAN);
		int total = body.getInt();
		int process = body.getInt();
		try {
		    readString(body);
		} catch (IOException e) {
		    e.printStackTrace();
		}
		if(listener != null){
			// Arguments go as (processed, total), the order the listener declares.
			listener.onProgress(process, total);
		}
	}
	
	private void parseCount(ByteBuffer body, int bodyLen) {
		body.order(ByteOrder.BIG_ENDIAN);
		int count = body.getInt();
		int s7 = body.getInt();
		
		if(listener != null){
			listener.onCount(count, s7);
		}
	}

	
	public static interface PhotoSimilarListener {
		public void onGroup(PhotoGroup group);
		public void onCount(int count, int s7);
		public void onProgress(int processed, int total);
	}
	
	public static class PhotoGroup {
		
		public static class PhotoInfo{
			public String path;
			public int flags;
			public int score;
			public long date;
			public long size;
		}
		
		public int id;
	    public int groupId;
	    public int type;
	    public int bestIndex;
		public ArrayList<PhotoInfo> photos ;
		
		/**
		 * date is treated as seconds, multiplied by 1000 for Date. photos must be non-null, or the
		 * loop throws.
		 */
		@Override
		public String toString() {
			String s = "id=" + id + " grpid="+groupId + "bestId = " +bestIndex + " type="+type+"[";
			for(PhotoInfo p: photos){
				s += p.path +","+p.flags+","+new SimpleDateFormat("yyyy-MM-dd").format(new Date(p.date * 1000)) + "," + p.size +"|";
			}
			s += "]";
			
			return s;
		}
	}
	
	private static final short CODE_RT_GROUPS = 0x4001; // 增量：多个分组
	private static final short CODE_COUNTER = 0x4002;
	private static final short CODE_PROGRESS = 0x4003;
	private static final short CODE_RT_SINGLE = 0x4004;
	private static final int HEADER_SIZE = 6;
	
	public static native int nativeStart(String cls, String method, Object instance, String cacheFile);
	public static native void nativeQuery(int sessionId, int vpId, String db);
	public static native void nativeQueryNewPhotos(int sessionId, int vpId, String db);
	public static native void nativePeerNewPhotos(int sessionId, int vpId, String db);
	public static native void crashFreeMemory();
	public static native void crashReserveMemory(int mix);
	public static native void nativeQueryWithFlags(int sessionId, int vpId, String db, int with);
	public static native void nativeStop(int sessionId);
	public static native void startDemon();
	public static native void stopDemon(String filename);
	
	/**
	 * The slash form of this class's own package and name, passed to nativeStart along with
	 * "OnCallback".
	 */
	private static final String NATIVE_CLASS_PATH = "com/qihoo360/mobilesafe/opti/photosimilar/PhotoSimilarAssist", LIB_NAME = "photoscan_2.8";
	
	/**
	 * SCAN_FLAG_NORMAL_PHOTO for normal photos
	 */
	public static final int SCAN_FLAG_NORMAL_PHOTO = 1;
	/**
	 * SCAN_FLAG_CONTINUE_SHOOT_PHOTO for continuous photo
	 */
	public static final int SCAN_FLAG_CONTINUE_SHOOT_PHOTO = 2;
	/**
	 * SCAN_FLAG_BEAUTIFY_PHOTO 美颜处理过的照片
	 */
	public static final int SCAN_FLAG_BEAUTIFY_PHOTO = 1 << 2;
	/**
	 * SCAN_FLAG_SNAPSHOT_PHOTO 截图
	 */
	public static final int SCAN_FLAG_SNAPSHOT_PHOTO = 1 << 3;
	/**
	 * SCAN_FLAG_BLUR_PHOTO 模糊
	 */
	public static final int SCAN_FLAG_BLUR_PHOTO = 1 << 4;

	public static final int NATIVE_REASON_NONE = 0;
	public static final int NATIVE_REASON_BLUR = 1; // 照片清晰度不足，模糊
	public static final int NATIVE_REASON_DARK = 2; // 光照度不足，黑/亮的flag
	public static final int NATIVE_REASON_BRIGHT = 4;
	public static final int NATIVE_REASON_CONTRAST = 8; // 黑白对比
	public static final int NATIVE_REASON_NOKEYPOINT = 16; // 检测不到兴趣点
	public static final int NATIVE_REASON_FACE_DETECT = 32;

	/**
	 * The first match wins: blur or contrast maps to BLUR, then dark or bright maps to
	 * DARK_BRIGHT, then no-keypoint maps to SIMPLE, and anything else falls back to BLUR. For
	 * example, 18 (dark plus no-keypoint) gives DARK_BRIGHT, and 32 (face only) gives BLUR.
	 */
	private static final int toSimilarFlag(int nativeReson) {
		if ((nativeReson & NATIVE_REASON_BLUR) == NATIVE_REASON_BLUR || (nativeReson & NATIVE_REASON_CONTRAST) == NATIVE_REASON_CONTRAST) {
			return IPhotoSimilar.EnumPhotoSimilarType.BLUR.getFlag();
		}
		
		if ((nativeReson & NATIVE_REASON_DARK) == NATIVE_REASON_DARK || (nativeReson & NATIVE_REASON_BRIGHT) == NATIVE_REASON_BRIGHT) {
			return IPhotoSimilar.EnumPhotoSimilarType.DARK_BRIGHT.getFlag();
		}
		
		if ((nativeReson & NATIVE_REASON_NOKEYPOINT) == NATIVE_REASON_NOKEYPOINT) {
			return IPhotoSimilar.EnumPhotoSimilarType.SIMPLE.getFlag();
		}
		
		return IPhotoSimilar.EnumPhotoSimilarType.BLUR.getFlag();
	}
	

		/**
		 * Matches exact values rather than testing bits: only 0, 2, 3 and 5 have their own types,
		 * and any other value, such as 1 or 4, becomes OTHER.
		 */
		private static final int toShootingFlag(int nativeReson) {
           int type;
			switch (nativeReson){
				case 0:
					type=IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING.getFlag();
					break;
				case 2:
					type=IPhotoSimilar.EnumPhotoSimilarType.CONTINUOUS_SHOOTING.getFlag();
					break;
                case 3:
                    type=IPhotoSimilar.EnumPhotoSimilarType.BEAUTIFY_PHOTO.getFlag();
                    break;
                case 5:
                    type=IPhotoSimilar.EnumPhotoSimilarType.SNAPSHOT.getFlag();
                    break;
			    default:
			        type=IPhotoSimilar.EnumPhotoSimilarType.OTHER.getFlag();
			}
			return type;
		}




	//defaultLoadLibrary
	public static boolean LoadLibrary(String libName) {
		// Only java.lang.Error, such as UnsatisfiedLinkError, is turned into false here; any other
		// Throwable reaches tryLoadNativeLib's catch.
		try {
			System.loadLibrary(libName);
			return true;
		}
		catch(java.lang.Error err) {
			err.printStackTrace();
			Log.e(TAG, "defaultLoadLibrary: "+ libName +" msg: " + err.getMessage());
			return false;
		}
    }
	private static final String TAG = "PhotoSimilarAssist";


    public static final String readString(ByteBuffer buf) throws IOException
    {
        // The length is a signed short read in the buffer's byte order, so a negative value throws
        // IOException and 0 yields an empty string. The bytes are decoded with the platform
        // default charset.
        long l = buf.getShort();
        if (l < 0L){
            throw new IOException("PhotoSimilarAssist readString: invalid string len: "+ l);
          
        }else if (l == 0L){
            return "";
        }else{
            byte[] bytes = new byte[(int) l];
            buf.get(bytes);
            String str1 = new String(bytes);
            return str1;
        }
    }
	
}
