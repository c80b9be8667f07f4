/*
 * Lazily created singleton that connects to a plugin SMS-blocking service and hooks its content
 * provider into this process. initSms must run first: bindSmsService looks up the binder through
 * FactorySDK and keeps both the BlockManager proxy and the binder's class loader. registerProvider
 * then uses that loader to load the provider class by reflection. After binding, initSms sends
 * mode, switch and product settings through the SmsBase service and finally requires
 * checkBlock(null) to return 0.
 */
package alnezo;

import android.content.ContentProvider;
import android.content.Context;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo360.i.FactorySDK;

import java.lang.reflect.Method;

@SuppressWarnings("unchecked")
public class BlockSmsManager {
	private static final String TAG = BlockSmsManager.class.getSimpleName();
	private BlockManager blockManager = null;
	private ClassLoader classLoader;

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile BlockSmsManager instance;

	public static BlockSmsManager getInstance() {
		if (instance == null) {
			synchronized (BlockSmsManager.class) {
				if (instance == null) {
					instance = new BlockSmsManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Throws when no service binder is found; returns false when provider registration fails or
	 * checkBlock returns non-zero.
	 */
	public boolean initSms(Context context) throws Exception {
		if (!bindSmsService()) {
			throw new Exception("Init Block Sms Failed!");
		}

		getManager().sendMessage("sdk_mode", "1");
		getManager().sendMessage("active_switch", "0");
		getManager().sendMessage("product_cid", QHSDKContext.getCid());
		getManager().sendMessage("product_name", QHSDKContext.getProduct());

		// Short-circuit: checkBlock runs only after registration succeeded.
		return registerProvider() && blockManager.checkBlock(null) == 0;
	}

	@SuppressWarnings({ "rawtypes" })
	public boolean registerProvider() throws Exception {
		try {
			Class provider = classLoader
					.loadClass("com.qihoo360.mobilesafe.block.sms.BlockProviderImpl");
			Method create = provider.getDeclaredMethod("create");
			ContentProvider contentProvider = (ContentProvider) create
					.invoke(null);
			Method match = provider.getDeclaredMethod("match", Uri.class);

			if (contentProvider != null && match != null) {
				ProviderWrapper.register(contentProvider, match);
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	private boolean bindSmsService() {
		boolean ret = true;

		// When already bound this returns true without a new lookup.
		if (null == blockManager) {
			try {
				IBinder binder = FactorySDK.query("qsms", "QihooSmsPluginService");

				if (null != binder) {
					blockManager = BlockManager.BlockManagerStub.asInterface(binder);
					// The binder object's class loader is kept so plugin classes can be loaded
					// later.
					classLoader = binder.getClass().getClassLoader();
					return ret;
				}
			} catch (Exception e) {
			}

			ret = false;
		}

		return ret;
	}

	public SmsBase getManager() throws RemoteException {
		return (null != blockManager) ? blockManager.getSmsService() : null;
	}

	/**
	 * Does nothing before the service is bound; remote errors are only printed.
	 */
	public synchronized void setParam(String blockConfig) {
		if (blockManager != null) {
			try {
				blockManager.setConfig(blockConfig);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
