/*
 * Implements the call-blocking SDK interface by forwarding requests to the call block held by
 * CallBlockManager and converting the results into SDK types. query unpacks the Bundle from
 * getCallResultEx into a BlockCallSdkResult, the list getters hand out existing singletons, and
 * the option and number-format calls delegate directly. A call that goes through getCallBlock
 * fails with an Exception when no call block is available.
 */
package alnezo;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.blockdroid.sdk.BlockCallSdkResult;
import com.qihoo.blockdroid.sdk.i.ICallApp;
import com.qihoo.blockdroid.sdk.i.IMarkNumberList;
import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.SimId;
import com.qihoo360.mobilesafe.block.call.result.BlockCallResult;
import com.qihoo360.mobilesafe.block.call.result.MarkInfo;

import java.util.List;

public class CallAppImpl implements ICallApp {

    private static final Boolean DEBUG = false;
    /**
     * DEBUG is false, so TAG is the simple class name "CallAppImpl".
     */
    private static final String TAG = DEBUG ? "ICallAppImpl" : CallAppImpl.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * second null check inside the lock stops two racing threads from creating two objects.
     */
    private volatile static CallAppImpl instance = null;

    public static CallAppImpl getInstance() {
        if (instance == null) {
            synchronized (CallAppImpl.class) {
                if (instance == null) {
                    instance = new CallAppImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public BlockCallSdkResult query(String number, SimId simId, CallType callType)
                            throws Exception {
        // SIM and call type are sent as enum ordinals, so reordering either enum changes the
        // values passed.
        Bundle bundle = getCallBlock()
            .getCallResultEx(number, simId.ordinal(), callType.ordinal());
        // The class loader must be set before getParcelable, or the bundle cannot unmarshal the
        // BlockCallResult class; the bundle must hold one under that key, since result is read
        // without a null check.
        bundle.setClassLoader(CallAppImpl.class.getClassLoader());
        BlockCallResult result = (BlockCallResult) bundle.getParcelable("BlockCallResult");
        BlockCallSdkResult blockCallSDKResult = new BlockCallSdkResult();
        blockCallSDKResult.number = number;
        blockCallSDKResult.simId = simId.ordinal();
        blockCallSDKResult.blockValue = result.d;
        // tradeName and slogan are assigned only when non-empty, so an empty source string leaves
        // the SDK field at its default.
        if (result.l != null && !TextUtils.isEmpty(result.l.a)) {
        	blockCallSDKResult.tradeName = result.l.a;
        }
        if (result.l != null && !TextUtils.isEmpty(result.l.d)) {
        	blockCallSDKResult.slogan = result.l.d;
        }
        List<MarkInfo> markInfos = result.i;
        if (markInfos != null) {
            for (MarkInfo markInfo : markInfos) {
                // MarkInfo is an inner class, so each one is created through the owning result;
                // one entry is added per source mark, in list order.
                BlockCallSdkResult.MarkInfo alneZoMarkInfo = blockCallSDKResult.new MarkInfo();
                alneZoMarkInfo.markType = markInfo.a;
                alneZoMarkInfo.markCount = markInfo.b;
                blockCallSDKResult.addMarkInfo(alneZoMarkInfo);
            }
        }
        if (result.h != null) {
        	blockCallSDKResult.country = result.h.a;
        	blockCallSDKResult.province = result.h.b;
        	blockCallSDKResult.provider = result.h.c;
        	blockCallSDKResult.city = result.h.d;
        	blockCallSDKResult.locstring = result.h.e;
        }
        return blockCallSDKResult;
    }

    @Override
    public INumberList getWhitelistImpl() throws Exception {
        return WhitelistManager.getInstance();
    }

    @Override
    public INumberList getBlacklistImpl() throws Exception {
        return BlackNumberList.getSim1Instance();
    }

    @Override
    public IMarkNumberList getMarkNumberList() throws Exception {
        return MarkNumberManager.getInstance();
    }

    @Override
    public void setOption(String key, String value) throws Exception {
        getCallBlock().setEntry(key, value);
    }

    @Override
    public String getOption(String key) throws Exception {
        return getCallBlock().lookupPrimary(key);
    }

    private BlockCallBase getCallBlock() throws Exception {
        BlockCallBase callBlock = CallBlockManager.getInstance().getCallBlock();
        if (callBlock == null) {
            throw new Exception("[Qihoo360] get call block Init Error!");
        }
        return callBlock;
    }

	@Override
	public String formatPhoneNumber(String originalNumber) throws Exception {
		return getCallBlock().lookupSecondary(originalNumber);
	}
}
