/*
 * Wraps the call-blocking SDK reached through QHSDKContext.getCallApp() behind one shared
 * instance, so callers can mark numbers, look up caller details, and read or edit the SDK's
 * blacklist and whitelist using the app's own user-info models. Methods fetch the SDK objects
 * afresh on each call, and the class keeps no state besides the singleton reference. Lookups copy
 * SDK results into HIPCallInfo, HIPBlackUserInfo or HIPWhiteUserInfo, while writes go the other
 * way, turning a user into a one-element NumberInfo list bound to SIM_1. Every SDK call sits in a
 * try/catch that prints the stack trace, so failures surface as empty, zero, false or default
 * results rather than as exceptions.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.support.annotation.Nullable;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.qihoo.blockdroid.sdk.BlockCallSdkResult;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.ICallApp;
import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo.blockdroid.sdk.i.SimId;

import java.util.ArrayList;
import java.util.List;

import module.base.utils.StringUtil;

/**
 * 黑白名单提供者管理类
 */
public class HIPUserListManager {

    /**
     * Lazily created singleton, set once by getInstance and never reset.
     */
    private static HIPUserListManager instance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from building two instances.
     * The lock is HIPDBManager's class object, not this class's.
     */
    public static HIPUserListManager getInstance() {
        if (instance == null) {
            synchronized (HIPDBManager.class) {
                if (instance == null) {
                    instance = new HIPUserListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Marks a number with a single type. A null or empty markType does nothing, and the type is
     * wrapped in a one-element array because the SDK's mark call takes an array.
     */
    public void markCallNumber(@Nullable String number, @Nullable String markType) {
        if (!StringUtil.isEmpty(markType)) {
            try {
                QHSDKContext.getCallApp().getMarkNumberList().mark(number, new String[]{markType});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes one mark type from a number. Unlike markCallNumber, it does not check for an empty
     * type and passes both arguments straight to the SDK.
     */
    public void cancelMarkNumber(@Nullable String number, @Nullable String markType) {
        try {
            QHSDKContext.getCallApp().getMarkNumberList().removeMark(number, markType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds caller details for an incoming call on SIM 1. The number is set before the query, so
     * even if the query throws, the caller gets an object holding the number with every other
     * field at its default.
     */
    public HIPCallInfo getCallMarkInfo(String phone) {
        HIPCallInfo callInfo = new HIPCallInfo();
        callInfo.number = phone;
        try {
            BlockCallSdkResult quInfo = QHSDKContext.getCallApp().query(phone, SimId.SIM_1, ICallApp.CallType.PHONE_IN);
            if (quInfo == null) {// 没有查询结果时使用本地标记
                // Only the first stored local type is used. For example, local types [A, B] give
                // markType A, and markCount stays at its default.
                List<String> markType = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(phone);
                if (markType != null && markType.size() > 0) {
                    callInfo.markType = markType.get(0);
                }
            } else {
                callInfo.number = phone;
                // SDK mark data wins over local marks: the first markInfos entry supplies both
                // count and type. Only when that list is null or empty does the code fall back to
                // the local mark list, which yields a type but no count.
                if (quInfo.markInfos != null && quInfo.markInfos.size() > 0) {
                    callInfo.markCount = quInfo.markInfos.get(0).markCount;
                    callInfo.markType = quInfo.markInfos.get(0).markType;
                } else {
                    List<String> markType = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(phone);
                    if (markType != null && markType.size() > 0) {
                        callInfo.markType = markType.get(0);
                    }
                }
                // Location, provider and block details are copied from the SDK result whichever
                // mark source was used.
                callInfo.provider = quInfo.provider;
                callInfo.blockValue = quInfo.blockValue;
                callInfo.city = quInfo.city;
                callInfo.country = quInfo.country;
                callInfo.locstring = quInfo.locstring;
                callInfo.province = quInfo.province;
                callInfo.simId = quInfo.simId;
                callInfo.tradeName = quInfo.tradeName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return callInfo;
    }


    /**
     * Same lookup as getCallMarkInfo, but it queries as an outgoing call (PHONE_OUT) on SIM 1. The
     * local-mark fallback and the copied fields match it line for line.
     */
    public HIPCallInfo getCallInfo(String phone) {
        HIPCallInfo callInfo = new HIPCallInfo();
        callInfo.number = phone;
        try {
            BlockCallSdkResult quInfo = QHSDKContext.getCallApp().query(phone, SimId.SIM_1, ICallApp.CallType.PHONE_OUT);
            if (quInfo == null) {// 没有查询结果时使用本地标记
                List<String> markType = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(phone);
                if (markType != null && markType.size() > 0) {
                    callInfo.markType = markType.get(0);
                }
            } else {
                callInfo.number = phone;
                if (quInfo.markInfos != null && quInfo.markInfos.size() > 0) {
                    callInfo.markCount = quInfo.markInfos.get(0).markCount;
                    callInfo.markType = quInfo.markInfos.get(0).markType;
                } else {
                    List<String> markType = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(phone);
                    if (markType != null && markType.size() > 0) {
                        callInfo.markType = markType.get(0);
                    }
                }
                callInfo.provider = quInfo.provider;
                callInfo.blockValue = quInfo.blockValue;
                callInfo.city = quInfo.city;
                callInfo.country = quInfo.country;
                callInfo.locstring = quInfo.locstring;
                callInfo.province = quInfo.province;
                callInfo.simId = quInfo.simId;
                callInfo.tradeName = quInfo.tradeName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return callInfo;
    }


    /**
     * 获取黑名单用户
     */
    public List<HIPBlackUserInfo> loadBlackList() {
        // Returns a new list that is empty when the SDK blacklist object is missing, has no
        // entries or throws. Each SDK entry becomes one HIPBlackUserInfo holding only the number
        // and name, so simId is not carried over.
        List<HIPBlackUserInfo> blackUserInfos = new ArrayList<>();
        try {
            INumberList blackImpl = QHSDKContext.getCallApp().getBlacklistImpl();
            if (blackImpl != null) {
                List<NumberInfo> query = blackImpl.query();
                if (query != null && query.size() > 0) {
                    for (NumberInfo numberInfo : query) {
                        HIPBlackUserInfo userInfo = new HIPBlackUserInfo();
                        userInfo.phone = numberInfo.number;
                        userInfo.name = numberInfo.name;
                        blackUserInfos.add(userInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blackUserInfos;
    }

    /**
     * Scans the whole blacklist for an exact string match on the number, so a number written with
     * spaces or a country prefix counts as a different number. A missing blacklist object or any
     * exception while scanning ends in false.
     */
    public boolean isInBlackList(String phone) {
        try {
            List<NumberInfo> query = QHSDKContext.getCallApp().getBlacklistImpl().query();
            if (query != null && query.size() != 0) {
                for (NumberInfo info : query) {
                    if (info.number.equals(phone)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Whitelist counterpart of isInBlackList, with the same exact-match rule and the same false
     * result on any exception.
     */
    public boolean isInWhiteList(String phone) {
        try {
            List<NumberInfo> query = QHSDKContext.getCallApp().getWhitelistImpl().query();
            if (query != null && query.size() != 0) {
                for (NumberInfo info : query) {
                    if (info.number.equals(phone)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counts entries by fetching the full blacklist. A null result, a missing blacklist object or
     * an exception all give 0.
     */
    public int getBlackListCount() {
        int count = 0;
        try {
            List<NumberInfo> query = QHSDKContext.getCallApp().getBlacklistImpl().query();
            if (query != null && query.size() != 0) {
                count = query.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Whitelist counterpart of getBlackListCount, giving 0 on a null result, a missing list or a
     * failure.
     */
    public int getWhiteListCount() {
        int count = 0;
        try {
            List<NumberInfo> query = QHSDKContext.getCallApp().getWhitelistImpl().query();
            if (query != null && query.size() != 0) {
                count = query.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Routes a user to the blacklist or whitelist by its runtime subclass. Null, or any other
     * HIPCommonUserInfo subtype, is ignored.
     */
    public void addUser(HIPCommonUserInfo user) {
        if (user != null) {
            if (user instanceof HIPBlackUserInfo) {
                addBlackUser((HIPBlackUserInfo) user);
            } else if (user instanceof HIPWhiteUserInfo) {
                addWhiteUser((HIPWhiteUserInfo) user);
            }

        }
    }

    /**
     * Edits an entry by removing oldUser and then inserting newUser. The target list follows
     * newUser's type, so a black oldUser with a white newUser moves the entry between lists. A
     * null newUser leaves everything unchanged, including oldUser, while a null oldUser only skips
     * the removal.
     */
    public void updateUser(HIPCommonUserInfo oldUser, HIPCommonUserInfo newUser) {
        if (newUser != null) {
            removeUser(oldUser);
            if (newUser instanceof HIPBlackUserInfo) {
                addBlackUser((HIPBlackUserInfo) newUser);
            } else if (newUser instanceof HIPWhiteUserInfo) {
                addWhiteUser((HIPWhiteUserInfo) newUser);
            }

        }
    }

    /**
     * Deletes a user from the list that matches its runtime subclass. Null or other subtypes are
     * ignored.
     */
    public void removeUser(HIPCommonUserInfo user) {
        if (user != null) {
            if (user instanceof HIPBlackUserInfo) {
                removeBlackUser((HIPBlackUserInfo) user);
            } else if (user instanceof HIPWhiteUserInfo) {
                removeWhiteUser((HIPWhiteUserInfo) user);
            }

        }
    }

    /**
     * 新增用户
     */
    public void addBlackUser(HIPBlackUserInfo user) {
        // Sends the user to the SDK as a one-element NumberInfo list tied to SIM 1 and logs the
        // insert result. A null blacklist object skips the insert, and a null user throws inside
        // the try, where the exception is only printed.
        try {
            INumberList iNumberList = QHSDKContext.getCallApp().getBlacklistImpl();
            if (iNumberList != null) {
                List<NumberInfo> infos = new ArrayList<>();
                NumberInfo numberInfo = new NumberInfo();
                numberInfo.number = user.phone;
                numberInfo.name = user.name;
                numberInfo.simId = SimId.SIM_1;
                infos.add(numberInfo);
                //添加用户
                HarwkinLogUtil.info("addOrUpdateBlackUser#add" + iNumberList.insert(infos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除用户
     */
    public void removeBlackUser(HIPBlackUserInfo user) {
        // Builds the same one-element SIM 1 NumberInfo as addBlackUser, passes it to the SDK's
        // remove and logs the result. A null user or a missing blacklist object ends the same way
        // as on insert.
        try {
            INumberList iNumberList = QHSDKContext.getCallApp().getBlacklistImpl();
            if (iNumberList != null) {
                List<NumberInfo> infos = new ArrayList<>();
                NumberInfo numberInfo = new NumberInfo();
                numberInfo.number = user.phone;
                numberInfo.name = user.name;
                numberInfo.simId = SimId.SIM_1;
                infos.add(numberInfo);
                //删除用户
                HarwkinLogUtil.info("removeBlackUser#delete" + iNumberList.remove(infos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取白名单用户
     */
    public List<HIPWhiteUserInfo> loadWhiteList() {
        // Whitelist mirror of loadBlackList: it returns a new list that is empty on a missing
        // list, no entries or a failure, and copies only number and name into each
        // HIPWhiteUserInfo.
        List<HIPWhiteUserInfo> whiteUserInfos = new ArrayList<>();
        try {
            INumberList whiteImpl = QHSDKContext.getCallApp().getWhitelistImpl();
            if (whiteImpl != null) {
                List<NumberInfo> query = whiteImpl.query();
                if (query != null && query.size() > 0) {
                    for (NumberInfo numberInfo : query) {
                        HIPWhiteUserInfo userInfo = new HIPWhiteUserInfo();
                        userInfo.phone = numberInfo.number;
                        userInfo.name = numberInfo.name;
                        whiteUserInfos.add(userInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whiteUserInfos;
    }

    /**
     * 新增用户
     */
    public void addWhiteUser(HIPWhiteUserInfo user) {
        // Whitelist mirror of addBlackUser: it inserts one NumberInfo bound to SIM 1 and logs the
        // result.
        try {
            INumberList iNumberList = QHSDKContext.getCallApp().getWhitelistImpl();
            if (iNumberList != null) {
                List<NumberInfo> infos = new ArrayList<>();
                NumberInfo numberInfo = new NumberInfo();
                numberInfo.number = user.phone;
                numberInfo.name = user.name;
                numberInfo.simId = SimId.SIM_1;
                infos.add(numberInfo);
                //添加用户
                HarwkinLogUtil.info("addOrUpdateWhiteUser#add" + iNumberList.insert(infos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除用户
     */
    public void removeWhiteUser(HIPWhiteUserInfo user) {
        // Whitelist mirror of removeBlackUser: it removes one SIM 1 NumberInfo built from the
        // user's phone and name.
        try {
            INumberList iNumberList = QHSDKContext.getCallApp().getWhitelistImpl();
            if (iNumberList != null) {
                List<NumberInfo> infos = new ArrayList<>();
                NumberInfo numberInfo = new NumberInfo();
                numberInfo.number = user.phone;
                numberInfo.name = user.name;
                numberInfo.simId = SimId.SIM_1;
                infos.add(numberInfo);
                //删除用户
                HarwkinLogUtil.info("removeWhiteUser#delete" + iNumberList.remove(infos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
