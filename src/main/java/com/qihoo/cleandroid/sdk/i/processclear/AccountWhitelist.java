/*
 * Decides, for each package name, whether an app counts as whitelisted because an account of a
 * matching type exists on the device. A fixed list of rules pairs an account type with the
 * packages it covers. refreshAccounts reads the device accounts through AccountManager and marks
 * each rule whose type is present, and isWhitelisted then answers true, false, or null for
 * packages outside every rule. One shared instance is created lazily, and the rule marks persist
 * between calls.
 */
package com.qihoo.cleandroid.sdk.i.processclear;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 这里维护一份“安装软件-账户”的列表，仅对这个列表中的软件实施账号白名单。
 * 使用refreshAccounts()来刷新内部账户表格
 */

/*package*/
class AccountWhitelist {
    private final static String TAG = AccountWhitelist.class.getSimpleName();
    private static volatile AccountWhitelist instance = null;
    private ArrayList<AccountRule> accountRules;
    private Context appContext;

    /**
     * Turned into a String once, at class load, with the platform default charset. isWhitelisted
     * compares package names against the result.
     */
    private static final byte encodedBytes[] = new byte[]{'c', 'o', 'm', '.', 't', 'e', 'n', 'c', 'e', 'n', 't', '.', 'm', 'm'};//解密可使用ascll码表
    private static String decodedName = new String(encodedBytes);

    /**
     * Only the context from the first call is used, and later contexts are ignored. If that first
     * context is null, the instance is built without rules, so isWhitelisted returns null for
     * every package for the rest of the process.
     */
    public static synchronized AccountWhitelist getInstance(Context context){
        if (instance == null){
            instance = new AccountWhitelist(context);
        }
        return instance;
    }

    private AccountWhitelist(Context context){
        if (context == null){
            return;
        }
        appContext = context.getApplicationContext();
        initRules();
        refreshAccounts();
    }

    //不在任何规则中的包返回null
    public Boolean isWhitelisted(String pkg){
        if (accountRules == null){
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && decodedName.equals(pkg)){
            return true;
        }
        Boolean contains = false;
        Boolean result = false;
        for (AccountRule eachRule:accountRules){
            if (eachRule.packages.contains(pkg)){
                contains = true;
                if (eachRule.matched){
                    result = true;
                }
            }
        }
        //检查是否在列表中
        if (!contains){
            return null;
        }else {
            return result;
        }
    }

    /**
     * Builds four rules, each with matched starting false until refreshAccounts marks it. One
     * package appears under two different account types.
     */
    private void initRules(){
        accountRules  = new ArrayList<AccountRule>();

        AccountRule ruleWeiXin = new AccountRule();
        ruleWeiXin.accountType = "com.tencent.mm.account";
        ruleWeiXin.packages = new ArrayList<String>();
        ruleWeiXin.packages.add("com.tencent.mm");
        accountRules.add(ruleWeiXin);

        //三星账号
        AccountRule ruleSamsung = new AccountRule();
        ruleSamsung.accountType = "com.osp.app.signin";
        ruleSamsung.packages = new ArrayList<String>();
        ruleSamsung.packages.add("com.osp.app.signin");
        ruleSamsung.packages.add("com.sec.android.app.samsungapps");
        ruleSamsung.packages.add("com.sec.chaton");
        accountRules.add(ruleSamsung);

        //三星ChatOn
        AccountRule ruleChaton = new AccountRule();
        ruleChaton.accountType = "com.sec.chaton";
        ruleChaton.packages = new ArrayList<String>();
        ruleChaton.packages.add("com.sec.chaton");
        accountRules.add(ruleChaton);

        //WhatsApp
        AccountRule ruleWhatsApp = new AccountRule();
        ruleWhatsApp.accountType = "com.whatsapp";
        ruleWhatsApp.packages = new ArrayList<String>();
        ruleWhatsApp.packages.add("com.whatsapp");
        accountRules.add(ruleWhatsApp);
    }

    /**
     * Only ever sets matched to true, never back to false, so a rule stays matched after its
     * account disappears. Any exception from AccountManager is swallowed and earlier marks are
     * kept. The method returns the static instance, which is still null when it runs from inside
     * the constructor.
     */
    public AccountWhitelist refreshAccounts(){
        if (appContext == null){
            return instance;
        }
        try{
            AccountManager am = AccountManager.get(appContext);
            Account[] accounts = am.getAccounts();
            if (accounts != null && accounts.length > 0){
                for (Account eachAccount:accounts){
                    String accountType = eachAccount.type;
                    markMatched(accountRules, accountType);
                }
            }
        }catch (Exception e){
        }
        return instance;
    }

    /**
     * Marks only the first rule whose type equals accountType, then stops, and returns whether one
     * was found. Null or empty types are ignored.
     */
    private boolean markMatched(List<AccountRule> list, String accountType){
        if (list == null || TextUtils.isEmpty(accountType)){
            return false;
        }
        Iterator<AccountRule> iterator = list.iterator();
        while (iterator.hasNext()) {
            AccountRule eachRule = iterator.next();
            if (eachRule.accountType.equals(accountType)){
                eachRule.matched = true;
                return true;
            }
        }
        return false;
    }

    //账户类型、对应的包名以及手机上是否存在该类型账户
    private static class AccountRule{
        public String accountType;
        public List<String> packages;
        public boolean matched;
    }
}
