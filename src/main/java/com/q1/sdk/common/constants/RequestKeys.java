/*
 * Static holders for request key names: the first group stays null until filled from the router
 * asset, while the second group starts with fixed names.
 */
package com.q1.sdk.common.constants;

/**
 * Wire names of the request keys. AnalyzeEvade fills the first group from the router asset's
 * "keys"; the second group has fixed names.
 */
public class RequestKeys {
    /**
     * These are null until filled, so a request built before that would carry null key names.
     */
    public static String ActorID, SESSION, IS_EMULATOR, RSID, sdkver, APPID_REPORT_KEY;
    public static String accessToken, UUID, SIGN, Action, LoginTime, startNum;
    public static String VERSION, ENCRYPTFLAG, ActorLevel, StartTime, ActorName, CLIENTTYPE;
    public static String token, PID, OS, USER_NAME, ServerID, MOD;
    public static String VER, User, MAC, RADID, PWD, refreshToken;
    public static String TIMESTAMP, Location, ConnType, imei1, loginToken, userType;
    public static String openID, ext, APP_ID, Isreplace, fromRSID, formAdID;
    public static String openAppId, version, SDK_VERSION, languageEnum, sdkType;

    /**
     * Fixed names, but public and not final, so any code can reassign them for every later
     * request.
     */
    public static String MD5 = "md5";
    public static String TIME = "time";
    public static String MAIL = "mail";
    public static String TYPE = "type";
    public static String PACK_NAME = "packName";
    public static String GAME_ID = "gameId";
    public static String CAPTCHA = "captcha";
    public static String USER_ID = "userId";
    public static String BANK_CODE = "bankCode";
    public static String ACCEPT_LANGUAGE = "Accept-Language";
}
