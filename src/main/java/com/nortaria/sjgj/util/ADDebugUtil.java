/*
 * Builds a fixed debug remote-config JSON document, encrypts it with the app's AES key and IV, and
 * writes the ciphertext into the work directory. initAdDebugInfo runs the whole flow: it switches
 * to debug mode, loads the native constants, gets the ciphertext from buildDebugConfig, decrypts
 * it only for logging, and writes the file.
 */
package com.nortaria.sjgj.util;

import android.content.Context;

import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.net.sdk.client.util.AESHelper;

public class ADDebugUtil {

	
	/**
	 * 生成加密的调试配置并写入工作目录
	 */
	public  void initAdDebugInfo(Context mContext){
		// Must be set before JNIUtil is constructed, because its constructor reads ENV_DEBUG to
		// choose which key, IV, app ID and MD5 the native library returns.
		AppDebug.ENV_DEBUG = true;
		// Construction fills the static AppConstants fields and the instance is discarded; without
		// it the key and IV below are whatever AppConstants held before.
		new JNIUtil();

		String debugStr = buildDebugConfig();

		HarwkinLogUtil.info(debugStr.length()+ "#outputDebugString#" +  debugStr);

		// Round-trips the ciphertext with the same key and IV; the plaintext is only logged, never
		// written.
		String decodeStr = AESHelper.decryptAES(debugStr, AppConstants.AES_KEY, AppConstants.AES_IV);

		// The file receives the encrypted text. Example: version code 320 gives DIR_WORK +
		// "rc_d_320.xml"; if encryption failed, empty content is written.
		FileUtil.writeContent(DirConstant.DIR_WORK + "rc_d_" + LocalUtils.getVersionCode(mContext) + ".xml", debugStr);

		HarwkinLogUtil.info("debugStre-----------"+ decodeStr);
	}


	/**
	 * Never returns null: a thrown error or a null result from encryptAES both give the empty
	 * string.
	 */
	private String buildDebugConfig() {
		String debugStr = "";

		// Only createDate and expiredDate are computed per call, with expiredDate 24*3600*1000 =
		// 86,400,000 ms later, so each call gives different ciphertext. The wx_clean_switch ages
		// match their descriptions: 2592000000 ms is 30 days, 864000000 is 10 days, 604800000 is 7
		// days.
		String config = "{" +
				"   \"switches\": {" +
				"        \"update_sdk_open\":true," +
				"        \"ad_open\":true," +
				"        \"update_oj\":true," +
				"        \"wx_clean_dialog\":false," +
				"        \"wf_call\":true" +
				"    }," +
				"    \"game_box\": {" +
				"        \"open\":true," +
				"        \"channal\":\"oppo,vivo\"," +
				"        \"url\":\"http://h5back.gamebox.example/index_new.html\"" +
				"    }," +
				"    \"master_card\": {" +
				"        \"open\":true," +
				"        \"channal\":\"oppo,vivo,sjgj\"," +
				"        \"url\":\"http://sim.vendor.example/h5/apply_6.html?utm_source=TD0013&utm_campaign=profile&v=12&channel=100&card_type=4\"" +
				"    }," +
				"    \"splash_ad\": {" +
				"        \"open\":true," +
				"        \"open_link\":false" +
				"    }," +
				"    \"live_sdk\": {" +
				"        \"open\":false," +
				"        \"is_in_city_list\":false," +
				"        \"cities\":\"上海市,北京市,深圳市,广州市\"" +
				"    }," +
				"    \"float_window\": {" +
				"        \"vibrate\":false" +
				"    }," +
				"    \"deep_clean\": {" +
				"        \"open\":true," +
				"        \"day\":0" +
				"    }," +
				"    \"qq_clean\": {" +
				"        \"open\":true," +
				"        \"day\":0" +
				"    }," +
				"    \"api_request\": {" +
				"        \"channal\":\"SJGJ\"," +
				"        \"random\":\"2\"," +
				"        \"update_date\":1516168169000," +
				"        \"url\":\"https://www.vendor.example\"" +
				"    }," +
				"    \"vip_user_version\": {" +
				"        \"open\":true," +
				"        \"channal\":\"SJGJ\"," +
				"        \"version_code_max\":32001," +
				"        \"version_code_min\":30000," +
				"        \"version_code\":32002," +
				"        \"version_name\":\"3.2.2\"," +
				"        \"update_desc\":\"恭喜您成为万分之一的内测用户\"," +
				"        \"btn_pos\":\"现在升级\"," +
				"        \"days\":0," +
				"        \"dlg_bg\":\"https://static.vendor-cdn.example/mobilekeeper/image/vip_user_dlg_bg.png\"," +
				"        \"url_icon\":\"http://p17.qhimg.com/t016d9c4b927d1097da.png\"," +
				"        \"url_apk\":\"https://static.vendor-cdn.example/mobilekeeper/apk/shoujiguanjia_3.0.3_PUSH1.apk\"" +
				"    }," +
				"    \"wx_clean_switch\": {" +
				"        \"switch\":true," +
				"        \"pic_date\":2592000000," +
				"        \"pic_desc\":\"微信一个月前聊天图片\"," +
				"        \"audio_date\":864000000," +
				"        \"audio_desc\":\"微信10天前聊天语音\"," +
				"        \"video_date\":604800000," +
				"        \"video_desc\":\"微信7天前聊天视频\"," +
				"        \"min_alert_size\":104857600" +
				"    }," +
				"    \"sec_news_switch\": {" +
				"        \"title\":\"测试标题\"," +
				"        \"show_status\":true," +
				"        \"subTitle\":\"测试副标题\"," +
				"        \"link\":\"http://www.vendor.example\"," +
				"        \"imageUrl\":\"http://static.media.example/w001/M00/42/5C/Cgp0RVoNOfyAZp6cAAEzKMfImCM183.jpg\"," +
				"        \"createDate\":"+System.currentTimeMillis()+"," +
				"        \"expiredDate\":"+(System.currentTimeMillis()+24*3600*1000) +
				"    }," +
				"    \"local_push\": {" +
				"        \"link\":\"http://portal.gamebox.example/\"," +
				"        \"title\":\"游戏盒子\"," +
				"        \"desc\":\"游戏大玩家\"," +
				"        \"update_date\":1516168169000," +
				"        \"image_url\":\"http://static.media.example/w001/M00/42/5C/Cgp0RVoNOfyAZp6cAAEzKMfImCM183.jpg\"" +
				"    }," +
				"    \"retCd\": \"1\"" +
				"}";

		// Any Throwable is swallowed, leaving debugStr as the empty string set above.
		try {
			debugStr = AESHelper.encryptAES(config, AppConstants.AES_KEY, AppConstants.AES_IV);
		} catch (Throwable e) {
			//Ignore
		}

		return debugStr == null ? "" : debugStr;
	}
	
}
