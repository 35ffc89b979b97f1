/*
 * Holds the app's server hosts, API paths and pay-channel icon tables as public static fields.
 * Host fields hold full base addresses, some of them filled only at runtime, while most API fields
 * are relative paths that become URLs only once joined to a host. No field is final, so any code
 * can reassign one and every later reader sees the new value. The two HashMaps turn a numeric pay
 * channel code into a drawable id and are built once at class load.
 */
package com.milavia.valvilix.utils;

import com.dc6.live.R;

import java.util.HashMap;

public class ConstantsUtil {

    /**
     * The primary and secondary reception hosts start out identical; either can be reassigned
     * separately at runtime.
     */
    public static String receptionUrlPrimary = "http://api1.service.example";
    public static String receptionUrlSecondary = "http://api1.service.example";
    public static String gameApiUrl = "http://api2.service.example";
    public static String outApiUrl = "http://api3.service.example";
    /**
     * These two hosts are given as an address with an explicit port rather than a domain name,
     * with the second as a backup.
     */
    public static String ipServerUrl = "http://203.0.113.10:9017";
    public static String ipServerUrlBackup = "http://203.0.113.11:31133";
    public static String siteUrl = "https://site.example";
    /**
     * Starts empty and can be filled at runtime, but fields computed from it at declaration do not
     * see later assignments.
     */
    public static String baseUrl = "";
    /**
     * These hosts have no initializer and stay null until assigned. Concatenating one before then
     * yields the text "null".
     */
    public static String liveStreamUrl;
    public static String uploadUrl;
    public static String webUrl;
    public static String chatUrl;
    public static String signalUrl;
    /** The sports h5 api host, as sportsapi registerOrLogin returns it (SportsServer). */
    public static String sportsUrl;
    /**
     * Evaluated once at class load while baseUrl is still empty, so it holds only
     * "static/elecgame/". Assigning baseUrl later leaves it unchanged unless it is reassigned as
     * well.
     */
    public static String staticResourceUrl = baseUrl + "static/elecgame/";
    /**
     * From here on, paths carry neither a host nor a leading slash, so each must be prefixed with
     * a base address before use.
     */
    public static String streamerByIdApi = "streamerapi/Values/callStreamerById";
    public static String userTokenApi = "imapi/Values/callUserToken";
    public static String reUserTokenApi = "imapi/Values/callReUserToken";
    public static String profileApi = "api/Service/callProfile";
    public static String giftApi = "streamerapi/Values/callGift";
    public static String giveGiftApi = "streamerapi/Values/callGiveGift";
    public static String subscribeApi = "streamerapi/Values/callSubscribe";
    public static String taskConfigApi = "streamerapi/Values/TaskConfig";
    public static String tasksApi = "streamerapi/Values/Tasks";
    public static String modNickApi = "api/Service/callModNick";
    public static String gameConfigApi = "api/GameConfiger/callMs";
    public static String checkinApi = "streamerapi/Values/checkin";
    public static String livePayBalanceApi = "streamerapi/Values/callLivePayBalance";
    /**
     * These three rank paths are bare names with no folder prefix, unlike the paths around them.
     */
    public static String livePayRankApi = "callLivePayRank";
    public static String richRankApi = "callRichRank";
    public static String starRankApi = "callStarRank";
    public static String chatConfigApi = "api/live/chat/config";
    public static String captchaApi = "api/Captcha";
    public static String registerV2Api = "api/v2/Register";
    public static String mpRegisterApi = "api/MPRegister";
    public static String registerSmsCodeApi = "api/SendRegisterSmsCode";
    public static String siteBaseConfigApi = "api/Front/GetSiteBaseConfig";
    public static String anchorHomePageApi = "api/Front/GetAnchorHomePageV3";
    public static String attentionAnchorListApi = "api/Front/GetAttentionAnchorList";
    public static String anchorHomePageByLabelApi = "api/Front/GetAnchorHomePageByLableId";
    public static String checkMovieApi = "api/MovieFront/CheckMovie";
    public static String liveMovieBalanceApi = "api/Front/GetLiveMovieBalance";
    public static String vipOfferApi = "api/vip/GetOffer";
    public static String receiveVipOfferApi = "api/vip/ReceivingOffer";
    public static String cgIndexMovieListApi = "api/Jyb/GetCGIndexMovieList";
    public static String movieKeywordListApi = "api/MovieFront/GetMovieKeyWordList";
    public static String movieCarouselApi = "api/Jyb/GetMovieCarousel";
    public static String movieTypeListApi = "api/Jyb/GetMovieTypeList";
    public static String cgMovieListApi = "api/Jyb/GetCGMovieList";
    public static String moviePageByKeywordApi = "api/MovieFront/GetMoviePageByKeyStr";
    public static String homePageMovieListApi = "api/MovieFront/GetHomePageMovieList";
    public static String homePageMovieListByTypeApi = "api/MovieFront/GetHomePageMovieListByType";
    public static String homePageMovieListByLabelApi = "api/MovieFront/GetHomePageMovieListByLabel";
    public static String moviePageByLabelApi = "api/MovieFront/GetMoviePageByLabel";
    public static String gameListApi = "api/lm/gameList";
    public static String markFavoriteApi = "api/vip/MarkFavorite";
    public static String levelAttendsApi = "api/vip/GetLevelAttends";
    public static String receiveAttendApi = "api/vip/ReceiveAttend";
    public static String attentionAnchorApi = "api/Jyb/AttentionAnchor";
    public static String cancelAttentionAnchorApi = "api/Jyb/CancelAttentionAnchor";
    public static String anchorLabelApi = "api/Jyb/GetAnchorLabel";
    public static String cgAnchorListApi = "api/Jyb/GetCGAnchorList";

    public static String gameLoginApi = "api/GameLogin/GameLogin";
    /**
     * This path and several below end with a slash, so text appended to them forms a new path
     * segment.
     */
    public static String vipProSettingsApi = "api/Promote/GetVipProSettings/";
    public static String vipPerformanceApi = "api/Promote/GetVipPerformance/";
    public static String vipPromoteApi = "api/promote/GetVipPromote";
    public static String immediateApi = "api/Promote/GetImmediate";
    public static String receiveVipProApi = "api/Promote/ReceiveVipPro";
    /**
     * Unlike its neighbours this is a complete absolute URL with its own host, so it must be used
     * as is rather than joined to a base.
     */
    public static String gameHistoryApi = "https://history.service.example/api/GameHistory/callHistory";
    public static String vipLevelInfoApi = "api/vip/GetVipLevelInfo";
    public static String payTypesApi = "api/pay/GetPayTypes";
    public static String livePayTypesApi = "api/pay/GetLivePayTypes";
    public static String submitPayApi = "api/pay/GetSubmitV2";
    public static String balanceApi = "api/vip/getbalance";
    public static String bankTransferOrderApi = "api/vip/SubmitBankTransferOrder";
    public static String missionTypesApi = "api/Mission/GetMissionTypes";
    public static String missionDetailsApi = "api/Mission/GetMissionDetails/";
    public static String levelBonusApi = "api/vip/GetLevelBonus";
    public static String completeMissionApi = "api/Mission/CompleteMission/";
    public static String receiveBonusApi = "api/vip/ReceiveBonus/";
    public static String upVipRealNameApi = "api/vip/UpVipRealName";
    public static String sendSmsCodeApi = "api/vip/SendSmsCode";
    public static String transferInitApi = "api/Transfer/InitData";
    public static String depositApi = "api/Transfer/Deposit";
    public static String withdrawalApi = "api/Transfer/Withdrwal";
    public static String siteNoticeListApi = "api/Front/GetSiteNoticeList";
    public static String siteLetterListApi = "api/Front/GetSiteLetterList";
    public static String setAllLettersReadApi = "api/Front/SetSiteLetterAll";
    public static String setLetterReadApi = "api/Front/SetSiteLetterSingle";
    public static String liveDepositRecordApi = "api/Records/GetLiveDepositRecord";
    public static String exchangeLiveBalanceApi = "api/Transfer/ExchangeLiveBalance";
    public static String liveLevelApi = "api/live/level";

    public static String vipPromoteInfoApi = "api/Promote/GetVipPromoteInfo";
    public static String receiveAwardApi = "api/Promote/ReceiveAward";
    public static String vipWalletTransferApi = "api/Promote/GetVipUserLiveMovieWalletTransfer";
    public static String lockVipUserApi = "api/Jyb/LockVipUser";
    public static String anchorImageListApi = "api/Front/GetAnchorImageList";
    public static String sysMessagePath = "streamerapi/Values/callSysMsg";

    /**
     * One shared paging size of 10; changing it affects every reader at once.
     */
    public static int pageSize = 10;
    /** Opens the message center from the mine tab; MainActivity refreshes the tab on its result. */
    public static int messageRequestCode = 101;

    /**
     * Codes fall into two groups, 201 to 207 and 101 to 108, and several codes share an icon; for
     * example, 101, 102 and 107 all give ic_yl. An unlisted code makes get return null, which
     * throws NullPointerException if unboxed straight into an int.
     */
    public static HashMap<Integer, Integer> payChannelIconMap = new HashMap<Integer, Integer>() {{
        put(201, R.mipmap.ic_yl);
        put(202, R.mipmap.ic_wx);
        put(203, R.mipmap.ic_alipay);
        put(204, R.mipmap.ic_qq);
        put(205, R.mipmap.ic_ysf);
        put(206, R.mipmap.ic_jd);
        put(207, R.mipmap.ic_launcher);

        // In the second group, 108 falls back to the launcher icon, as 207 does in the first.
        put(101, R.mipmap.ic_yl);
        put(102, R.mipmap.ic_yl);
        put(103, R.mipmap.ic_wx);
        put(104, R.mipmap.ic_alipay);
        put(105, R.mipmap.ic_qq);
        put(106, R.mipmap.ic_jd);
        put(107, R.mipmap.ic_yl);
        put(108, R.mipmap.ic_launcher);
    }};

    /**
     * Uses the same keys as payChannelIconMap but with round drawables where they exist. The
     * entries 204/105 and 206/106 reuse ic_qq and ic_jd, and 207 keeps the launcher icon.
     */
    public static HashMap<Integer, Integer> payChannelRoundIconMap = new HashMap<Integer, Integer>() {{
        put(201, R.mipmap.ic_yinlian_round);
        put(202, R.mipmap.ic_weixin_round);
        put(203, R.mipmap.ic_zhifubao_round);
        put(204, R.mipmap.ic_qq);
        put(205, R.mipmap.ic_yunshanfu_round);
        put(206, R.mipmap.ic_jd);
        put(207, R.mipmap.ic_launcher);

        put(101, R.mipmap.ic_yinlian_round);
        put(102, R.mipmap.ic_yinlian_round);
        put(103, R.mipmap.ic_weixin_round);
        put(104, R.mipmap.ic_zhifubao_round);
        put(105, R.mipmap.ic_qq);
        put(106, R.mipmap.ic_jd);
        put(107, R.mipmap.ic_yinlian_round);
        // This is the one entry whose icon differs in kind between the maps: 108 gets
        // ic_daili_round here but the launcher icon in payChannelIconMap.
        put(108, R.mipmap.ic_daili_round);
    }};

    /**
     * A fixed integer, 10111, kept as a mutable static like the other fields.
     */
    public static int versionCode = 10111;
}
