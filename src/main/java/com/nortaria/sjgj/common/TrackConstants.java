/*
 * Defines a flat catalogue of public static final String keys, each holding exactly the text of
 * its own field name, so the key a caller passes matches the identifier it writes. There are no
 * methods, no mutable state and no call order to respect; other code only reads these fields.
 * Every field is a compile-time constant, so javac copies the literal into each class that uses
 * it, and a changed value reaches a caller only after that caller is recompiled.
 */
package com.nortaria.sjgj.common;

/**
 * Holds only static constants and declares no constructor, so Java supplies a public no-argument
 * one; an instance carries nothing beyond the static fields.
 */
public class TrackConstants {

    /**
     * Each value equals its field name, and Java forbids two fields with the same name in one
     * class, so every key in this class is unique; adding a new field with a matching literal
     * keeps that guarantee.
     */
    public static final String TP_START_JOB_SERVER = "TP_START_JOB_SERVER";
    public static final String TP_START_DAEMON_SERVER = "TP_START_DAEMON_SERVER";
    public static final String TP_START_DAEMON_NOTIFICATION_SERVER = "TP_START_DAEMON_NOTIFICATION_SERVER";
    public static final String TP_APP_START = "TP_APP_START";

    //安全管家点击权限开启
    public static final String TP_CLICK_PERMISSION = "TP_CLICK_PERMISSION";

    //步行街跳转
    public static final String TP_CALL_BY_OTHER_APP = "TP_CALL_BY_OTHER_APP";
    /**
     * Java's String.equals is case-sensitive, so any comparison against one of these keys needs
     * the same upper-case text with underscores exactly as written.
     */
    public static final String TP_CALL_WIFI_SERVICE = "TP_CALL_WIFI_SERVICE";
    public static final String TP_PERMISSION_ROCKET = "TP_PERMISSION_ROCKET";
    public static final String TP_SHOW_SAFT_ARTICLE = "TP_SHOW_SAFT_ARTICLE";
    public static final String TP_CLICK_SAFT_ARTICLE = "TP_CLICK_SAFT_ARTICLE";
    public static final String TP_CLICK_EXIT_APP = "TP_CLICK_EXIT_APP";
    public static final String TP_SI_DEBUG_INFO = "TP_SI_DEBUG_INFO";
    /**
     * Keys sharing a prefix such as TP_OO_ are grouped only by naming; nothing in the class links
     * them, so adding, removing or reordering one leaves its neighbours unchanged.
     */
    public static final String TP_OO_SG_ENTER = "TP_OO_SG_ENTER";
    public static final String TP_OO_FW_ENTER = "TP_OO_FW_ENTER";
    public static final String TP_OO_SUBMIT_SCORE_LIST = "TP_OO_SUBMIT_SCORE_LIST";
    public static final String TP_OO_HIP_ENTER = "TP_OO_HIP_ENTER";
    public static final String TP_OO_VIEW_DETAIL = "TP_OO_VIEW_DETAIL";
    /**
     * The TP_PM_ entries differ only after their common prefix, for example TP_PM_REQ_CL_OK and
     * TP_PM_REQ_CT_OK differ in two letters, so a typo in a caller's literal would silently
     * produce a different key rather than a compile error; referring to the field avoids that.
     */
    public static final String TP_PM_ENTER = "TP_PM_ENTER";
    public static final String TP_PM_ITEM_CLICK = "TP_PM_ITEM_CLICK";
    public static final String TP_PM_REQ_CL_OK = "TP_PM_REQ_CL_OK";
    public static final String TP_PM_REQ_CT_OK = "TP_PM_REQ_CT_OK";
    public static final String TP_PM_UPDATE_ALL_STATUS = "TP_PM_UPDATE_ALL_STATUS";
    public static final String TP_PM_UPDATE_CHANGED_STATUS = "TP_PM_UPDATE_CHANGED_STATUS";
    public static final String TP_OO_DEEP_CLEAN_ENTER = "TP_OO_DEEP_CLEAN_ENTER";
    public static final String TP_OO_FLOW_ADJUST_ENTER = "TP_OO_FLOW_ADJUST_ENTER";
    public static final String TP_OO_MEMORY_ENTER = "TP_OO_MEMORY_ENTER";
    public static final String TP_SI_GOODC_INFO = "TP_SI_GOODC_INFO";
    /**
     * Placement in the file carries no meaning, since fields are reached by name, not by position;
     * these two sit between groups without affecting either.
     */
    public static final String TP_OBTAIN_MP = "TP_OBTAIN_MP";
    public static final String TP_ENTER_APP = "TP_ENTER_APP";//进入好评
    public static final String TP_VIEW_PROTOCAL = "TP_VIEW_PROTOCAL";
    public static final String TP_SETTING_APPS_STATS_PERMISSION = "TP_SETTING_APPS_STATS_PERMISSION";
    public static final String TP_SETTING_FLOATING_WINDOW_PERMISSION = "TP_SETTING_FLOATING_WINDOW_PERMISSION";
    public static final String TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION = "TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION";
    public static final String TP_SETTING_FAQ_ENTER = "TP_SETTING_FAQ_ENTER";
    public static final String TP_CLICK_ONE_KEY = "TP_CLICK_ONE_KEY";

    /**
     * These keys are labels only; the counts and KB figures noted beside them are not stored here,
     * and the class holds the key text and nothing else.
     */
    public static final String TP_FUNC_BLOCK_COUNT = "TP_FUNC_BLOCK_COUNT";       //功能点搜索次数
    public static final String TP_REMAINING_SPACE = "TP_REMAINING_SPACE";       //剩余可用的空间 KB
    public static final String TP_CLEANED_SIZE = "TP_CLEANED_SIZE";       //已清理垃圾 KB
    public static final String TP_WILL_CLEAN_SIZE = "TP_WILL_CLEAN_SIZE";    //待清理 KB

    /**
     * When renaming a field, change its literal too; otherwise the field and the text it emits
     * drift apart and the name-equals-value rule no longer holds.
     */
    public static final String TP_CLICK_CLEAN_START = "TP_CLICK_CLEAN_START"; //点击开始清理
    public static final String TP_NOT_DEGREE = "TP_NOT_DEGREE";       //没有扣除魔力和好评的商品
    public static final String TP_INIT_CHECK_POINT = "TP_INIT_CHECK_POINT";       //初始检测点
    public static final String TP_CHECK_POINT = "TP_CHECK_POINT";       //检测点

    /**
     * The duration named by this key is not kept in the constant; only the string identifying it
     * lives here.
     */
    public static final String TP_FLOATING_WIN_KEEP_TIME = "TP_FLOATING_WIN_KEEP_TIME";//浮窗保持时间
    public static final String TP_USER_CONFIG = "TP_USER_CONFIG";//冒泡用户标签

    /**
     * The five TP_FREE_WIFI_ keys share a prefix but end differently, so each one yields distinct
     * text.
     */
    public static final String TP_FREE_WIFI_DOWLOAD_CLICK = "TP_FREE_WIFI_DOWLOAD_CLICK";
    public static final String TP_FREE_WIFI_DOWNLOAD_FINISH = "TP_FREE_WIFI_DOWNLOAD_FINISH";
    public static final String TP_FREE_WIFI_INSTALL_CLICK = "TP_FREE_WIFI_INSTALL_CLICK";
    public static final String TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK = "TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK";
    public static final String TP_FREE_WIFI_ENTER = "TP_FREE_WIFI_ENTER";       //进入WIFI连接宝

    public static final String TP_GET_LOCATION_DEBUG = "TP_GET_LOCATION_DEBUG";       //获取定位统计

    //push
    public static final String TP_INNER_PUSH_RECV = "TP_INNER_PUSH_RECV";
    /**
     * As static final Strings initialised with literals, these are constant variables and can
     * serve as case labels in a switch over a String.
     */
    public static final String TP_PUSH_REV = "TP_PUSH_REV";
    public static final String TP_PUSH_LIVE = "TP_PUSH_LIVE";
    public static final String TP_SC_CREATE = "TP_SC_CREATE";
    public static final String TP_FW_CIRCLE_POS = "TP_FW_CIRCLE_POS";
    public static final String TP_PUSH_SDK_OPEN = "TP_PUSH_SDK_OPEN";
    public static final String TP_UPDATE_SDK_OPEN = "TP_UPDATE_SDK_OPEN";
    public static final String TP_FW_SM_ENTER = "TP_FW_SM_ENTER";
    /**
     * TP_START_MAIN_SERVER is a prefix of the next two values, so a startsWith test would match
     * all three; only an exact equals comparison tells them apart.
     */
    public static final String TP_START_MAIN_SERVER = "TP_START_MAIN_SERVER";
    public static final String TP_START_MAIN_SERVER_START = "TP_START_MAIN_SERVER_START";
    public static final String TP_START_MAIN_SERVER_TIMING = "TP_START_MAIN_SERVER_TIMING";

    /**
     * Both TP_HIDE_RUN_ keys share the same stem and differ only in the trailing part, which is
     * what keeps them separate.
     */
    public static final String TP_HIDE_RUN_API = "TP_HIDE_RUN_API";
    public static final String TP_HIDE_RUN_PUSH_INFO = "TP_HIDE_RUN_PUSH_INFO";

    public static final String TP_ITEM_CLICK_PUSH_MESSAGE = "TP_ITEM_CLICK_PUSH_MESSAGE";


    /**
     * String literals are interned by the JVM, so every use of one of these constants, whether
     * inlined or read through the field, refers to the same String object within a running
     * program.
     */
    public static final String TP_AM_DM_ENTER = "TP_AM_DM_ENTER";//进入下载管家
    public static final String TP_AM_ORDER = "TP_AM_ORDER";//应用管理
    public static final String TP_AM_SPACE_DETAIL = "TP_AM_SPACE_DETAIL";//空间详情
    public static final String TP_DM_DELETE_ENTER = "TP_DM_DELETE_ENTER";
    public static final String TP_SM_UNINSTALL_BATCH = "TP_SM_UNINSTALL_BATCH";

    //魔力
    public static final String TP_MASTER_CARD_ENTER = "TP_MASTER_CARD_ENTER";//魔力入口
    /**
     * Being final, the key cannot be reassigned at run time, so every reader sees the same text
     * for as long as the program runs.
     */
    public static final String TP_MP_PROTECT_DAYS = "TP_MP_PROTECT_DAYS";//魔力权保天数

    //游戏盒子
    public static final String TP_GAMEBOX_ENTER_FROM = "TP_GAMEBOX_ENTER_FROM";//游戏盒子进入来源

    //快点进入游戏盒子
    public static final String TP_SHOW_GAMEBOX_QUICK = "TP_SHOW_GAMEBOX_QUICK";//快递进入游戏盒子
    /**
     * The TP_RP_ keys here and the TP_RP_SETTING_ keys further down share a prefix but are
     * independent fields with independent values.
     */
    public static final String TP_FW_GAME_BOX_ENTER = "TP_FW_GAME_BOX_ENTER";//浮窗游戏盒子进入
    public static final String TP_MAIIN_ENTER_SUB = "TP_MAIIN_ENTER_SUB";//主页面进入副页面
    public static final String TP_RP_ENTER = "TP_RP_ENTER";//手微信抢红包页面入
    public static final String TP_RP_OPEN = "TP_RP_OPEN";//手微信抢红包开
    public static final String TP_RP_WX_SWITCH = "TP_RP_WX_SWITCH";//微信开关
    public static final String TP_RP_QQ_SWITCH = "TP_RP_QQ_SWITCH";//QQ开关
    public static final String TP_RP_DISCOVER = "TP_RP_DISCOVER";//微信发现开关

    //数据无线上传
    public static final String TP_DC_WX_ITEM_CLEAN = "TP_DC_WX_ITEM_CLEAN";


    //通知管理
    public static final String TP_NC_SWITCH_CHANGE = "TP_NC_SWITCH_CHANGE";
    /**
     * Two blocks below carry the same heading comment; headings are plain comments and have no
     * effect on the fields beneath them.
     */
    public static final String TP_NC_REV_MESSAGE = "TP_NC_REV_MESSAGE";

    /**
     * TP_NC_ENTER is a prefix of no other key here, but TP_NC_MESSAGE_CLEAN and TP_NC_MESSAGE_LIST
     * share a stem, so prefix matching on TP_NC_MESSAGE would catch both.
     */
    public static final String TP_NC_ENTER = "TP_NC_ENTER";
    public static final String TP_NC_MESSAGE_CLEAN = "TP_NC_MESSAGE_CLEAN";
    public static final String TP_NC_MESSAGE_LIST = "TP_NC_MESSAGE_LIST";
    public static final String TP_NC_OPEN_PERMISSION = "TP_NC_OPEN_PERMISSION";


    //通知管理
    public static final String TP_NC_CONFIG_LIST = "TP_NC_CONFIG_LIST";


    //通知工具
    public static final String TP_NOTIFY_MAIN_ENTER = "TP_NOTIFY_MAIN_ENTER";
    /**
     * The TP_NOTIFY_ entries follow the same name-equals-value pattern; a new sibling only needs a
     * field whose literal repeats its name.
     */
    public static final String TP_NOTIFY_HIP_ENTER = "TP_NOTIFY_HIP_ENTER";
    public static final String TP_NOTIFY_CLEAN_ENTER = "TP_NOTIFY_CLEAN_ENTER";
    public static final String TP_NOTIFY_TRAFFIC_ENTER = "TP_NOTIFY_TRAFFIC_ENTER";

    //wifi连接宝上传按钮
    public static final String TP_CLICK_SCAN_MODE = "TP_CLICK_SCAN_MODE";
    /**
     * TP_CLICK_SCAN_MODE and TP_CLICK_SCAN_RESULT share the stem TP_CLICK_SCAN_ and are told apart
     * only by their last word.
     */
    public static final String TP_CLICK_SCAN_RESULT = "TP_CLICK_SCAN_RESULT";
    public static final String TP_TREE_WIFI_NATIVE_ENTER = "TP_TREE_WIFI_NATIVE_ENTER";


    //推送被力压
    public static final String TP_ROCKET_VIBRATION_SWITCH = "TP_ROCKET_VIBRATION_SWITCH";
    /**
     * Six TP_ROCKET_ or rocket-related keys follow; the success and failure keys differ only in
     * their final word, so exact matching is needed to distinguish them.
     */
    public static final String TP_ROCKET_SWITCH = "TP_ROCKET_SWITCH";
    public static final String TP_ROCKET_DESKTOP_SWITCH = "TP_ROCKET_DESKTOP_SWITCH";
    public static final String TP_ROCKET_LAUNCH_SUCCESS = "TP_ROCKET_LAUNCH_SUCCESS";
    public static final String TP_ROCKET_LAUNCH_FAILURE = "TP_ROCKET_LAUNCH_FAILURE";
    public static final String TP_CLICK_ROCKET_TIP_STATUS = "TP_CLICK_ROCKET_TIP_STATUS";

    //快捷钮
    public static final String TP_SC_OPEN_CLEAN = "TP_SC_OPEN_CLEAN";
    /**
     * These keys are constant expressions, so uses of them in annotations or other compile-time
     * contexts are also allowed.
     */
    public static final String TP_SC_SLIDE_ORITATION = "TP_SC_SLIDE_ORITATION";
    public static final String TP_SC_FUNCTION_CLICK = "TP_SC_FUNCTION_CLICK";

    //勿扰模式
    public static final String TP_PRECHECK_DISTURB = "TP_PRECHECK_DISTURB";
    /**
     * TP_PRECHECK_DISTURB and the four TP_PRECHECK_ENTER_ keys share a prefix; the ENTER group
     * adds a further common stem before its distinct endings.
     */
    public static final String TP_PRECHECK_ENTER_ONE_KEY = "TP_PRECHECK_ENTER_ONE_KEY";
    public static final String TP_PRECHECK_ENTER_SECURITY_GUARD = "TP_PRECHECK_ENTER_SECURITY_GUARD";
    public static final String TP_PRECHECK_ENTER_SPEED_UP = "TP_PRECHECK_ENTER_SPEED_UP";
    public static final String TP_PRECHECK_ENTER_SETTING = "TP_PRECHECK_ENTER_SETTING";
    public static final String TP_SWITCH_URL_DISTURB = "TP_SWITCH_URL_DISTURB";


    //安全管家
    public static final String TP_SG_START_SCAN = "TP_SG_START_SCAN";
    /**
     * TP_SG_SCAN_ is a stem of several keys here and in the next block, so a startsWith check on
     * it would match nine fields.
     */
    public static final String TP_SG_SCAN_FINISH = "TP_SG_SCAN_FINISH";
    public static final String TP_SG_SCAN_TIME = "TP_SG_SCAN_TIME";
    public static final String TP_SG_SCAN_BACK = "TP_SG_SCAN_BACK";
    public static final String TP_SG_SCAN_DISTURB = "TP_SG_SCAN_DISTURB";

    /**
     * The warning-related keys in this block each end differently, keeping them distinct despite
     * the shared TP_SG_SCAN_ start.
     */
    public static final String TP_SG_SCAN_WARNING_LIST = "TP_SG_SCAN_WARNING_LIST";
    public static final String TP_SG_SCAN_TRUST_WARNING = "TP_SG_SCAN_TRUST_WARNING";
    public static final String TP_SG_SCAN_UNINSTALL_WARNING = "TP_SG_SCAN_UNINSTALL_WARNING";
    public static final String TP_CLICK_SG_SCAN_WARNING = "TP_CLICK_SG_SCAN_WARNING";

    /**
     * TP_CLICK_ is the most widely shared prefix in the class, appearing across several groups, so
     * it identifies no single feature by itself.
     */
    public static final String TP_CLICK_SG_SETTING = "TP_CLICK_SG_SETTING";
    public static final String TP_CLICK_UPDATE_VIRUS_DB = "TP_CLICK_UPDATE_VIRUS_DB";
    /**
     * TP_CLICK_UPDATE_VIRUS_DB and TP_CLICK_UPDATE_VIRUS_DB2 are separate keys; the trailing 2
     * makes the second a different string, not a variant of the first.
     */
    public static final String TP_CLICK_UPDATE_VIRUS_DB2 = "TP_CLICK_UPDATE_VIRUS_DB2";
    public static final String TP_CLICK_VIRUS_USE_GUIDE = "TP_CLICK_VIRUS_USE_GUIDE";
    public static final String TP_CLICK_DELETE_DANGER_FILE = "TP_CLICK_DELETE_DANGER_FILE";
    public static final String TP_CLICK_UNINSTAL_DANGER_PACKAGENAME = "TP_CLICK_UNINSTAL_DANGER_PACKAGENAME";
    public static final String TP_CLICK_USE_GUIDE_BACK = "TP_CLICK_USE_GUIDE_BACK";
    public static final String TP_CLICK_ABOUT_BACK = "TP_CLICK_ABOUT_BACK";
    public static final String TP_VIRUS_APP = "TP_VIRUS_APP";
    public static final String TP_CLICK_CHECK_UPDATE = "TP_CLICK_CHECK_UPDATE";
    public static final String TP_APP_INSTALL_SCAN_NOTIFY = "TP_APP_INSTALL_SCAN_NOTIFY";


    //流量管理首页
    public static final String TP_TRAFFIC_ENTER = "TP_TRAFFIC_ENTER";
    /**
     * The two TP_TRAFFIC_ORDER_ keys differ only in STATUS versus SIZE, and both end in _CLICK.
     */
    public static final String TP_TRAFFIC_ORDER_STATUS_CLICK = "TP_TRAFFIC_ORDER_STATUS_CLICK";
    public static final String TP_TRAFFIC_ORDER_SIZE_CLICK = "TP_TRAFFIC_ORDER_SIZE_CLICK";

    /**
     * TP_TRAFFIC_ADJUST_OK and TP_TRAFFIC_ADJUST_FAILED form a pair distinguished by their last
     * word; TP_TF_MOVE uses a different prefix and is unrelated by name.
     */
    public static final String TP_TRAFFIC_ADJUST_OK = "TP_TRAFFIC_ADJUST_OK";
    public static final String TP_TRAFFIC_ADJUST_FAILED = "TP_TRAFFIC_ADJUST_FAILED";
    public static final String TP_TF_MOVE = "TP_TF_MOVE";

    //垃圾清理详情
    public static final String TP_DC_ITEM_ENTER = "TP_DC_ITEM_ENTER";
    /**
     * TP_DC_ENTER is shorter than TP_DC_ITEM_ENTER above it, and the two do not overlap as
     * prefixes, since ITEM_ sits before ENTER.
     */
    public static final String TP_DC_ENTER = "TP_DC_ENTER";
    public static final String TP_DC_BG_CLEAN = "TP_DC_BG_CLEAN";


    //安全管家首页
    public static final String TP_FW_KILL_APP_CLICK = "TP_FW_KILL_APP_CLICK";
    /**
     * The TP_FW_ keys in this block mix _CLICK and _ENTER endings; each is a separate field, and
     * the suffix is part of the key text.
     */
    public static final String TP_FW_PROTECT_CLICK = "TP_FW_PROTECT_CLICK";
    public static final String TP_FW_CLEAN_CLICK = "TP_FW_CLEAN_CLICK";

    public static final String TP_FW_CLEAN_ENTER = "TP_FW_CLEAN_ENTER";
    public static final String TP_FW_TRAFFIC_ENTER = "TP_FW_TRAFFIC_ENTER";
    public static final String TP_FW_TRAFFIC_CLICK = "TP_FW_TRAFFIC_CLICK";
    public static final String TP_FW_WIFI_ENTER = "TP_FW_WIFI_ENTER";
    public static final String TP_FW_ROCKET_CLICK = "TP_FW_ROCKET_CLICK";
    public static final String TP_FW_UNINSTALL_CLEAN_DLG_SHOW = "TP_FW_UNINSTALL_CLEAN_DLG_SHOW";

    //好评推荐
    public static final String TP_RP_SETTING_ENTER = "TP_RP_SETTING_ENTER";
    /**
     * The TP_RP_SETTING_ keys extend the TP_RP_ prefix used earlier, so a TP_RP_ prefix test would
     * also match these.
     */
    public static final String TP_RP_SETTING_VIBRATE = "TP_RP_SETTING_VIBRATE";
    public static final String TP_RP_SETTING_SOUND = "TP_RP_SETTING_SOUND";
    public static final String TP_RP_START_CHECK = "TP_RP_START_CHECK";
    public static final String TP_RP_OPEN_OK = "TP_RP_OPEN_OK";


    //提交反馈
    public static final String TP_SUBMIT_FEEDBACK = "TP_SUBMIT_FEEDBACK";

    //自升级
    public static final String TP_UD_CT_OK = "TP_UD_CT_OK";
    /**
     * TP_UD_CT_OK and TP_UD_CT_KO differ in two swapped letters, which is enough for equals to
     * treat them as different keys.
     */
    public static final String TP_UD_CT_KO = "TP_UD_CT_KO";
    public static final String TP_UPDATE_HAVE = "TP_UPDATE_HAVE";

    //应用管理 APK 清理
    public static final String TP_APP_MANAGE_ENTER = "TP_APP_MANAGE_ENTER";

    /**
     * The APK clean keys distinguish AUTO from MANUAL by suffix; TP_APK_AUTO_CLEAN_CHECK places
     * AUTO earlier and so is not a prefix match of TP_APK_CLEAN_AUTO.
     */
    public static final String TP_APK_CLEAN_AUTO = "TP_APK_CLEAN_AUTO";
    public static final String TP_APK_CLEAN_MANUAL = "TP_APK_CLEAN_MANUAL";
    public static final String TP_APK_AUTO_CLEAN_CHECK = "TP_APK_AUTO_CLEAN_CHECK";


    //回传全部应用
    public static final String TP_UPLOAD_CLEAN_LIST = "TP_UPLOAD_CLEAN_LIST";
    //回传清理应用
    public static final String TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST = "TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST";
    /**
     * TP_UPLOAD_CALL_LOGS_OK and TP_UPLOAD_CALL_LOGS_KO again use OK and KO endings to form a
     * pair.
     */
    public static final String TP_UPLOAD_BACKUP_APP_LIST = "TP_UPLOAD_BACKUP_APP_LIST";
    public static final String TP_UPLOAD_CALL_LOGS_OK = "TP_UPLOAD_CALL_LOGS_OK";
    public static final String TP_UPLOAD_CALL_LOGS_KO = "TP_UPLOAD_CALL_LOGS_KO";

    //取消升级
    public static final String TP_VU_ENTER = "TP_VU_ENTER";
    /**
     * TP_VU_ENTER, TP_VU_OK and TP_VU_CANCEL share the TP_VU_ stem; the keys that follow switch to
     * TP_AD_ despite sitting under the same heading.
     */
    public static final String TP_VU_OK = "TP_VU_OK";
    public static final String TP_VU_CANCEL = "TP_VU_CANCEL";
    /**
     * The seven TP_AD_ keys cover distinct endings; TP_AD_START_DOWNLOAD and TP_AD_START_INSTALL
     * share the TP_AD_START_ stem.
     */
    public static final String TP_AD_API_REQUEST = "TP_AD_API_REQUEST";
    public static final String TP_AD_SHOW = "TP_AD_SHOW";
    public static final String TP_AD_CLICK = "TP_AD_CLICK";
    public static final String TP_AD_START_DOWNLOAD = "TP_AD_START_DOWNLOAD";
    public static final String TP_AD_DOWNLOAD_FINISH = "TP_AD_DOWNLOAD_FINISH";
    public static final String TP_AD_INSTALLED = "TP_AD_INSTALLED";
    public static final String TP_AD_START_INSTALL = "TP_AD_START_INSTALL";

    /**
     * The TP_GB_ keys reuse the same endings as several TP_AD_ keys, but the different prefix
     * keeps every value unique.
     */
    public static final String TP_GB_DOWNLOAD = "TP_GB_DOWNLOAD";
    public static final String TP_GB_DOWNLOAD_FINISH = "TP_GB_DOWNLOAD_FINISH";
    public static final String TP_GB_INSTALLED = "TP_GB_INSTALLED";
    public static final String TP_GB_START_INSTALL = "TP_GB_START_INSTALL";

    //更新弹窗
    public static final String TP_UPDATE_DLG_CLICK = "TP_UPDATE_DLG_CLICK";
    /**
     * TP_UPDATE_DLG_BTN_OK and TP_UPDATE_DLG_BTN_KO extend the TP_UPDATE_DLG_ stem shared with
     * TP_UPDATE_DLG_CLICK.
     */
    public static final String TP_UPDATE_DLG_BTN_OK = "TP_UPDATE_DLG_BTN_OK";
    public static final String TP_UPDATE_DLG_BTN_KO = "TP_UPDATE_DLG_BTN_KO";


    //静默更新
    public static final String TP_SWITCH_AUTO_UPDATE_VIRUS_DB = "TP_SWITCH_AUTO_UPDATE_VIRUS_DB";
    /**
     * The TP_SWITCH_AUTO_ keys each continue differently after the shared stem, so no one of them
     * is a prefix of another.
     */
    public static final String TP_SWITCH_AUTO_UPDATE_APP = "TP_SWITCH_AUTO_UPDATE_APP";
    public static final String TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT = "TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT";
    public static final String TP_UPDATE_SMS_REV = "TP_UPDATE_SMS_REV";

    //wifi分享
    public static final String TP_WC_ENTER = "TP_WC_ENTER";
    /**
     * The TP_WC_ keys here and the TP_WC_DETAIL_ keys below overlap only in prefix; TP_WC_CLEAN
     * and TP_WC_DETAIL_CLEAN are distinct values.
     */
    public static final String TP_WC_SHOW_DLG = "TP_WC_SHOW_DLG";
    public static final String TP_WC_SCAN_FINISH = "TP_WC_SCAN_FINISH";
    public static final String TP_WC_CLEAN = "TP_WC_CLEAN";

    //wifi分享详情
    public static final String TP_WC_DETAIL_ENTER = "TP_WC_DETAIL_ENTER";
    /**
     * TP_WF_SOURCE and TP_ONEKEY_IGNORE follow with unrelated prefixes; their placement under this
     * heading does not group them in code.
     */
    public static final String TP_WC_DETAIL_CLEAN = "TP_WC_DETAIL_CLEAN";
    //wifi来源
    public static final String TP_WF_SOURCE = "TP_WF_SOURCE";
    public static final String TP_ONEKEY_IGNORE = "TP_ONEKEY_IGNORE";

    //流量监控详情
    public static final String TP_TRAFFIC_MAIN_VIEW_DETAIL = "TP_TRAFFIC_MAIN_VIEW_DETAIL";
    /**
     * The TP_TRAFFIC_MAIN_VIEW_ keys share a long stem, while TP_TRAFFIC_MAIN_SMART_ADJUST departs
     * from it after TP_TRAFFIC_MAIN_.
     */
    public static final String TP_TRAFFIC_MAIN_VIEW_SETTING = "TP_TRAFFIC_MAIN_VIEW_SETTING";
    public static final String TP_TRAFFIC_MAIN_VIEW_MEMORY = "TP_TRAFFIC_MAIN_VIEW_MEMORY";
    public static final String TP_TRAFFIC_MAIN_SMART_ADJUST = "TP_TRAFFIC_MAIN_SMART_ADJUST";


    //流量助手
    public static final String TP_TRAFFIC_UPDATE_STATUS = "TP_TRAFFIC_UPDATE_STATUS";
    /**
     * The TP_TRAFFIC_ keys in this block end in single words, keeping them clear of the longer
     * TP_TRAFFIC_MAIN_ and TP_TRAFFIC_ORDER_ keys.
     */
    public static final String TP_TRAFFIC_LIST_UPLOAD = "TP_TRAFFIC_LIST_UPLOAD";
    public static final String TP_TRAFFIC_UNINSTALL = "TP_TRAFFIC_UNINSTALL";
    public static final String TP_TRAFFIC_SEND_SMS = "TP_TRAFFIC_SEND_SMS";
    public static final String TP_TRAFFIC_STOP = "TP_TRAFFIC_STOP";


    //垃圾清理
    public static final String TP_DC_PIC_ENTER = "TP_DC_PIC_ENTER"; // 进入图片清理
    /**
     * TP_DC_PIC_ENTER is a prefix-related sibling of TP_DC_PIC_DETAIL_ENTER only up to TP_DC_PIC_;
     * their full texts differ.
     */
    public static final String TP_DC_PIC_DETAIL_ENTER = "TP_DC_PIC_DETAIL_ENTER"; // 进入图片详情清理
    public static final String TP_DC_WX_FM_ENTER = "TP_DC_WX_FM_ENTER"; // 进入微信大文件清理
    public static final String TP_DC_WX_FM_CLEAN = "TP_DC_WX_FM_CLEAN";// 微信大文件清理
    public static final String TP_DC_WX_SCAN_FINISH = "TP_DC_WX_SCAN_FINISH"; // 微信扫描结束
    public static final String TP_DC_SCAN_FINISH = "TP_DC_SCAN_FINISH"; // 扫描结束
    public static final String TP_DC_WX_DC_CLEAN = "TP_DC_WX_DC_CLEAN"; // 微信清理
    public static final String TP_DC_QQ_CLEAN = "TP_DC_QQ_CLEAN"; //QQ 清理
    public static final String TP_DC_APP_CACHE_CLEAN = "TP_DC_APP_CACHE_CLEAN"; // app 缓存清理
    public static final String TP_DC_MEDIA_CLEAN = "TP_DC_MEDIA_CLEAN"; // 媒体清理

    //骚扰拦截
    public static final String TP_HIP_ENTER = "TP_HIP_ENTER";//进入骚扰拦截
    /**
     * The TP_HIP_ group is the largest in the class; TP_HIP_LIST is short enough that TP_HIP_LIST
     * would not prefix-match the BLACK_LIST or WHITE_LIST keys, since those put a colour word
     * first.
     */
    public static final String TP_HIP_LIST = "TP_HIP_LIST";
    public static final String TP_HIP_BLACK_LIST_UPLOAD = "TP_HIP_BLACK_LIST_UPLOAD";//骚扰拦截黑名单上传
    public static final String TP_HIP_BLACK_LIST_ADD = "TP_HIP_BLACK_LIST_ADD";//骚扰拦截黑名单添加
    public static final String TP_HIP_BLACK_LIST_ADD_TYPE = "TP_HIP_BLACK_LIST_ADD_TYPE";//骚扰拦截黑名单添加
    public static final String TP_HIP_BLACK_LIST_REMOVE = "TP_HIP_BLACK_LIST_REMOVE";//骚扰拦截黑名单移除
    public static final String TP_HIP_BLACK_LIST_RULE = "TP_HIP_BLACK_LIST_RULE";//骚扰拦截黑名单规则
    public static final String TP_HIP_WHITE_LIST_UPLOAD = "TP_HIP_WHITE_LIST_UPLOAD";//骚扰拦截白名单上传
    public static final String TP_HIP_WHITE_LIST_ADD = "TP_HIP_WHITE_LIST_ADD";//骚扰拦截白名单添加
    public static final String TP_HIP_WHITE_LIST_ADD_TYPE = "TP_HIP_WHITE_LIST_ADD_TYPE";//骚扰拦截白名单添加
    public static final String TP_HIP_WHITE_LIST_REMOVE = "TP_HIP_WHITE_LIST_REMOVE";//骚扰拦截白名单移除
    public static final String TP_HIP_WHITE_LIST_RULE = "TP_HIP_WHITE_LIST_RULE";//骚扰拦截白名单规则
    public static final String TP_HIP_CALL_INCOMING = "TP_HIP_CALL_INCOMING";//骚扰号码来电
    public static final String TP_HIP_DETAIL_CALL = "TP_HIP_DETAIL_CALL";//骚扰拦截详情拨打电话
    public static final String TP_HIP_SMS_BLOCK = "TP_HIP_SMS_BLOCK";//骚扰短信拦截
    public static final String TP_HIP_REJECT = "TP_HIP_REJECT";//骚扰短信拦截规则
    public static final String TP_HIP_DETAIL_ENTER = "TP_HIP_DETAIL_ENTER";//骚扰拦截详情页面
    public static final String TP_HIP_DETAIL_MARK = "TP_HIP_DETAIL_MARK";//骚扰拦截详情标记
    public static final String TP_HIP_DETAIL_MARK_OTHER = "TP_HIP_DETAIL_MARK_OTHER";//骚扰拦截详情手动输入标记
    public static final String TP_HIP_DETAIL_EDIT_BLACK_LIST = "TP_HIP_DETAIL_EDIT_BLACK_LIST";//骚扰拦截详情编辑黑名单列表
    public static final String TP_HIP_DETAIL_BACK = "TP_HIP_DETAIL_BACK";//骚扰拦截详情返回
    public static final String TP_HIP_DETAIL_ADD_BLACK = "TP_HIP_DETAIL_ADD_BLACK";//骚扰拦截详情添加到黑名单
    public static final String TP_HIP_DETAIL_ADD_CONTACT = "TP_HIP_DETAIL_ADD_CONTACT";//骚扰拦截添加到名单

    /**
     * The remaining TP_HIP_ keys keep the same convention, so new entries here need only a field
     * name and an identical literal to stay unique and consistent.
     */
    public static final String TP_HIP_DETAIL_CANCEL_MARK = "TP_HIP_DETAIL_CANCEL_MARK";//骚扰拦截详情取消标记
    public static final String TP_HIP_SETTING_RULE_ENTER = "TP_HIP_SETTING_RULE_ENTER";//骚扰拦截规则设置
    public static final String TP_HIP_NIGHT_BOTHER_ENTER = "TP_HIP_NIGHT_BOTHER_ENTER";
    /**
     * The class closes without any static initialiser; all values are fixed at compile time by the
     * literals above.
     */
    public static final String TP_HIP_NIGHT_BOTHER_SETTING = "TP_HIP_NIGHT_BOTHER_SETTING";

}
