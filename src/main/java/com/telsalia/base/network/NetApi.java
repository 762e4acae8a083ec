/*
 * Holds server endpoint URLs as public string constants, each built by joining Config.HOST with a
 * relative path. The class has no methods and no state beyond these fields. Constants are grouped
 * by a name prefix. Most paths start with member/, and most ADMIN_ paths with admin/api. followed
 * by a segment name. The prefix of a constant does not always match the server path it points to,
 * so when a route changes, search by path rather than by prefix.
 */
package com.telsalia.base.network;

import com.telsalia.base.tools.Config;

/**
 * Every field is static final and built from Config.HOST. Whether its value is inlined into other
 * classes at compile time therefore depends on HOST being a compile-time constant; if it is,
 * classes compiled against an older HOST keep the old URL until they are rebuilt.
 */
public class NetApi {

    /**
     * No path here starts with a slash, so HOST has to end with one for the joined string to form
     * a valid URL. The ATTACH_ paths live under member/user/, the same route as the SIGN_ and
     * BONUS_STATIC_ constants.
     */
    public static final String ATTACH_ADDRESS = Config.HOST + "member/user/getFilePage";
    public static final String ATTACH_UPLOAD = Config.HOST + "member/user/upload";
    public static final String ATTACH_DELETE = Config.HOST + "member/user/delFile";

    /**
     * Every BASE_ path sits under member/common/. BASE_VERSION maps to the setting segment and
     * BASE_SERVICE to customerService, so the constant name does not echo the final segment.
     */
    public static final String BASE_HOME = Config.HOST + "member/common/home";
    public static final String BASE_NOTICE = Config.HOST + "member/common/notice";
    public static final String BASE_VERSION = Config.HOST + "member/common/setting";
    public static final String BASE_SERVICE = Config.HOST + "member/common/customerService";

    /**
     * Under member/login/, like USER_PASSWORD, USER_REGISTER and the two USER_LOGIN_ paths, though
     * it is declared apart from them.
     */
    public static final String WECHAT_TOKEN = Config.HOST + "member/login/getWechatAccessToken";

    /**
     * The only constant ending in a parameter: the string stops at uid=, so appending an id yields
     * that parameter's value. The USER_ group spans three routes, member/common/, member/login/
     * and member/user/.
     */
    public static final String USER_AVATAR = Config.HOST + "member/common/getFace&uid=";
    public static final String USER_PASSWORD = Config.HOST + "member/login/resetPassword";
    public static final String USER_REGISTER = Config.HOST + "member/login/register";
    public static final String USER_LOGIN_PHONE = Config.HOST + "member/login/login";
    public static final String USER_LOGIN_WECHAT = Config.HOST + "member/login/wechat";
    public static final String USER_BIND_WECHAT = Config.HOST + "member/user/bindWechat";
    public static final String USER_BIND_ALIPAY = Config.HOST + "member/user/bindAlipay";
    public static final String USER_BIND_CARD = Config.HOST + "member/user/bindIdentity";
    public static final String USER_BIND_PHONE = Config.HOST + "member/user/isPhone";
    public static final String USER_INFO = Config.HOST + "member/user/getNewUser";
    public static final String USER_INFO_EDIT = Config.HOST + "member/user/edit";
    /**
     * getOtherUser is under member/common/, while USER_INFO reads member/user/getNewUser.
     */
    public static final String USER_INFO_OTHER = Config.HOST + "member/common/getOtherUser";
    public static final String USER_CRIME_LIST = Config.HOST + "member/common/blacklist";
    public static final String USER_CRIME_SEARCH = Config.HOST + "member/common/blacksearch";
    public static final String USER_FOLLOW_ADD = Config.HOST + "member/user/follow";
    public static final String USER_FOLLOW_DEL = Config.HOST + "member/user/cancelFollow";
    public static final String USER_FOLLOW_LIST = Config.HOST + "member/user/followPage";
    public static final String USER_FANS_LIST = Config.HOST + "member/user/fansPage";
    public static final String USER_CENTER = Config.HOST + "member/user/personal";

    /**
     * Every ACCOUNT_ path is under member/account/ except ACCOUNT_CREDIT_GROUP, which uses
     * member/common/userGroupAll.
     */
    public static final String ACCOUNT_INFO = Config.HOST + "member/account/index";
    public static final String ACCOUNT_DETAIL = Config.HOST + "member/account/logPage";
    public static final String ACCOUNT_CREDIT_LOGS = Config.HOST + "member/account/creditLogPage";
    public static final String ACCOUNT_CREDIT_GROUP = Config.HOST + "member/common/userGroupAll";
    public static final String ACCOUNT_ORDER = Config.HOST + "member/account/placeBalance";
    public static final String ACCOUNT_REPAY = Config.HOST + "member/account/pay";
    public static final String ACCOUNT_ISPAY = Config.HOST + "member/account/isPay";
    public static final String ACCOUNT_TRANSFER = Config.HOST + "member/account/convert";
    public static final String ACCOUNT_RECHARGE_LOGS = Config.HOST + "member/account/balanceOrderPage";
    public static final String ACCOUNT_EXTRACT_LOGS = Config.HOST + "member/account/cashOrderPage";
    public static final String ACCOUNT_EXTRACT_APPLY = Config.HOST + "member/account/applyCash";
    /**
     * Maps to cashAgain; its ADMIN_ namesake, ADMIN_EXTRACT_APPLY_PAY, uses
     * admin/api.cash/repayment.
     */
    public static final String ACCOUNT_EXTRACT_APPLY_PAY = Config.HOST + "member/account/cashAgain";
    public static final String ACCOUNT_EXTRACT_CANCEL = Config.HOST + "member/account/cancelCash";
    public static final String ACCOUNT_REFRESH_BUY = Config.HOST + "member/account/buyRefresh";

    /**
     * VIP_ maps to member/level/, and the CARD_ group below maps to member/redeemCode/, where
     * CARD_TRANSFER uses give and CARD_GIFT uses gift.
     */
    public static final String VIP_ALL = Config.HOST + "member/level/all";
    public static final String VIP_BUY = Config.HOST + "member/level/buy";

    public static final String CARD_LIST = Config.HOST + "member/redeemCode/hallPageList";
    public static final String CARD_MINE = Config.HOST + "member/redeemCode/userPageList";
    public static final String CARD_GIFT = Config.HOST + "member/redeemCode/gift";
    public static final String CARD_BUY = Config.HOST + "member/redeemCode/buy";
    public static final String CARD_USE = Config.HOST + "member/redeemCode/use";
    public static final String CARD_TRANSFER = Config.HOST + "member/redeemCode/give";

    /**
     * All four GOODS_ paths use member/goods/; GOODS_BUY points at placeOrder.
     */
    public static final String GOODS_LIST = Config.HOST + "member/goods/pageList";
    public static final String GOODS_ADD = Config.HOST + "member/goods/addGoods";
    public static final String GOODS_BUY = Config.HOST + "member/goods/placeOrder";
    public static final String GOODS_DEL = Config.HOST + "member/goods/delGoods";

    /**
     * SHARE_RANK is the only SHARE_ constant outside member/share/; it points to member/user/rank.
     */
    public static final String SHARE_INFO = Config.HOST + "member/share/index";
    public static final String SHARE_MASTER = Config.HOST + "member/share/referrer";
    public static final String SHARE_SEARCH = Config.HOST + "member/share/search";
    public static final String SHARE_LIST = Config.HOST + "member/share/pageList";
    public static final String SHARE_BIND = Config.HOST + "member/share/bind";
    public static final String SHARE_RANK = Config.HOST + "member/user/rank";

    /**
     * DAY_TASK_ paths use member/activity/, not the member/task/ route of TASK_REFRESH_.
     */
    public static final String DAY_TASK_LIST = Config.HOST + "member/activity/list";
    public static final String DAY_TASK_DRAW = Config.HOST + "member/activity/drawReward";

    /**
     * Three paths on member/user/: getSignDay, signDay and sign. SIGN_SIMPLE is the one whose
     * segment lacks Day.
     */
    public static final String SIGN_INFO = Config.HOST + "member/user/getSignDay";
    public static final String SIGN_ACTION = Config.HOST + "member/user/signDay";
    public static final String SIGN_SIMPLE = Config.HOST + "member/user/sign";

    /**
     * All five PACKET_ constants use member/red/.
     */
    public static final String PACKET_LIST = Config.HOST + "member/red/pageList";
    public static final String PACKET_POST = Config.HOST + "member/red/handOut";
    public static final String PACKET_OPEN = Config.HOST + "member/red/receive";
    public static final String PACKET_INFO = Config.HOST + "member/red/info";
    public static final String PACKET_SETTING = Config.HOST + "member/red/handOutSetting";

    /**
     * The ten BROWSE_ paths are all under member/browse/; BROWSE_DELETE maps to the cancel
     * segment.
     */
    public static final String BROWSE_LIST = Config.HOST + "member/browse/pageList";
    public static final String BROWSE_POST = Config.HOST + "member/browse/add";
    public static final String BROWSE_LOGS = Config.HOST + "member/browse/addLog";
    public static final String BROWSE_REWARD = Config.HOST + "member/browse/reward";
    public static final String BROWSE_SETTING = Config.HOST + "member/browse/addSetting";
    public static final String BROWSE_MINE = Config.HOST + "member/browse/myPageList";
    public static final String BROWSE_EDIT = Config.HOST + "member/browse/edit";
    public static final String BROWSE_DELETE = Config.HOST + "member/browse/cancel";
    public static final String BROWSE_STOP = Config.HOST + "member/browse/stop";
    public static final String BROWSE_CHECK = Config.HOST + "member/browse/check";

    /**
     * BONUS_STATIC_ paths use member/user/, while the BONUS_DYNAMIC_ and BONUS_MONEY_ groups below
     * use member/store/.
     */
    public static final String BONUS_STATIC_INFO = Config.HOST + "member/user/getBonus";
    public static final String BONUS_STATIC_OUTPUT = Config.HOST + "member/user/bonus";

    public static final String BONUS_DYNAMIC_INFO = Config.HOST + "member/store/bounsInfo";
    public static final String BONUS_DYNAMIC_OUTPUT = Config.HOST + "member/store/bonus";

    public static final String BONUS_MONEY_LOGS = Config.HOST + "member/store/bounsLog";
    public static final String BONUS_MONEY_ISSUE = Config.HOST + "member/store/bounsPage";
    public static final String BONUS_MONEY_DRAW = Config.HOST + "member/store/bounsDraw";

    /**
     * TASK_REFRESH_ uses member/task/, TASK_BID_SETTING and TASK_BID_LIST read member/common/, and
     * the TASK_BID_ entries after the blank line move to member/ad/.
     */
    public static final String TASK_REFRESH_EDIT = Config.HOST + "member/task/editRefresh";
    public static final String TASK_REFRESH_LIST = Config.HOST + "member/task/refreshList";
    public static final String TASK_BID_SETTING = Config.HOST + "member/common/bidSetting";
    public static final String TASK_BID_LIST = Config.HOST + "member/common/bid";

    public static final String TASK_BID_LOGS = Config.HOST + "member/ad/logPage";
    public static final String TASK_BID_ACTION = Config.HOST + "member/ad/bidding";
    public static final String TASK_BID_CHANGE = Config.HOST + "member/ad/edit";

    /**
     * All fifteen STORE_ paths are under member/store/, the same route as BONUS_DYNAMIC_ and
     * BONUS_MONEY_.
     */
    public static final String STORE_BASE = Config.HOST + "member/store/getStoreSetting";
    public static final String STORE_TYPE = Config.HOST + "member/store/getStoreClassifyAll";
    public static final String STORE_MINE = Config.HOST + "member/store/savePage";
    public static final String STORE_LIST = Config.HOST + "member/store/list";
    public static final String STORE_INFO = Config.HOST + "member/store/info";
    public static final String STORE_POST = Config.HOST + "member/store/addApp";
    public static final String STORE_EDIT = Config.HOST + "member/store/editVersion";
    public static final String STORE_SIGN = Config.HOST + "member/store/sign";
    public static final String STORE_SEARCH = Config.HOST + "member/store/search";
    public static final String STORE_SWITCH = Config.HOST + "member/store/operate";
    public static final String STORE_CANCEL = Config.HOST + "member/store/cancel";
    public static final String STORE_DELETE = Config.HOST + "member/store/delApp";
    public static final String STORE_PAY = Config.HOST + "member/store/renew";
    public static final String STORE_TOP = Config.HOST + "member/store/top";
    public static final String STORE_DOWN = Config.HOST + "member/store/down";

    /**
     * Every FORUM_ constant targets member/article/.
     */
    public static final String FORUM_CATE = Config.HOST + "member/article/cate";
    public static final String FORUM_POST = Config.HOST + "member/article/add";
    public static final String FORUM_POST_COMMENT = Config.HOST + "member/article/addComment";
    public static final String FORUM_DELETE = Config.HOST + "member/article/list";
    public static final String FORUM_LIST = Config.HOST + "member/article/list";
    public static final String FORUM_VIEW = Config.HOST + "member/article/info";
    public static final String FORUM_REPORT = Config.HOST + "member/article/list";
    public static final String FORUM_COMMENT = Config.HOST + "member/article/commentPage";
    public static final String FORUM_COMMENT_APPROVE = Config.HOST + "member/article/commentApprove";

    /**
     * ADMIN_LOGIN uses admin/api.login/, and the extract, account and recharge entries share
     * admin/api.cash/.
     */
    public static final String ADMIN_LOGIN = Config.HOST + "admin/api.login/login";
    public static final String ADMIN_EXTRACT_LOGS = Config.HOST + "admin/api.cash/page";
    public static final String ADMIN_EXTRACT_EXAMINE = Config.HOST + "admin/api.cash/examine";
    public static final String ADMIN_EXTRACT_APPLY_PAY = Config.HOST + "admin/api.cash/repayment";
    public static final String ADMIN_ACCOUNT_DETAIL = Config.HOST + "admin/api.cash/accountPage";
    public static final String ADMIN_RECHARGE_LOGS = Config.HOST + "admin/api.cash/rechargePage";

    /**
     * ADMIN_WORD reads member/common/getQuestionPage, while the add and delete entries go through
     * admin/api.question/.
     */
    public static final String ADMIN_WORD = Config.HOST + "member/common/getQuestionPage";
    public static final String ADMIN_WORD_ADD = Config.HOST + "admin/api.question/add";
    public static final String ADMIN_WORD_DEL = Config.HOST + "admin/api.question/del";

    /**
     * ADMIN_AUDIT_ and the ADMIN_TASK_ group below share admin/api.task/.
     */
    public static final String ADMIN_AUDIT_TASK = Config.HOST + "admin/api.task/page";
    public static final String ADMIN_AUDIT_ACTION = Config.HOST + "admin/api.task/exam";
    public static final String ADMIN_AUDIT_FAIL = Config.HOST + "admin/api.task/lower";
    public static final String ADMIN_AUDIT_CLOSE = Config.HOST + "admin/api.task/frozen";

    public static final String ADMIN_TASK_LOGS = Config.HOST + "admin/api.task/logPageList";
    public static final String ADMIN_TASK_SUBMIT = Config.HOST + "admin/api.task/logInfo";

    /**
     * All five ADMIN_REPORT_ paths use admin/api.report/.
     */
    public static final String ADMIN_REPORT_LIST = Config.HOST + "admin/api.report/page";
    public static final String ADMIN_REPORT_INFO = Config.HOST + "admin/api.report/info";
    public static final String ADMIN_REPORT_ENTER = Config.HOST + "admin/api.report/receive";
    public static final String ADMIN_REPORT_JUDGE = Config.HOST + "admin/api.report/rule";
    public static final String ADMIN_REPORT_REPLY = Config.HOST + "admin/api.report/answer";

    /**
     * The two SMS_ paths sit under different routes, member/user/ and member/sms/.
     */
    public static final String SMS_FOR_BIND = Config.HOST + "member/user/sendIsPhone";
    public static final String SMS_FOR_PASS = Config.HOST + "member/sms/editPassword";

    /**
     * AUTO_REFRESH_TASK is the only path that starts with api/ rather than member/ or admin/,
     * while AUTO_STORE_EXPIRATION uses member/planTask/.
     */
    public static final String AUTO_REFRESH_TASK = Config.HOST + "api/planTask/refresh";
    public static final String AUTO_STORE_EXPIRATION = Config.HOST + "member/planTask/appShowExp";

}
