/*
 * Converts between strings, android.net.Uri and Intent, and compares URL paths. Each conversion
 * returns null for empty input or a parse failure, logging a warning instead of throwing.
 * isSameApi relies on getUrlPath, which drops the query and returns "" when java.net.URI rejects
 * the text, so a link that cannot be parsed never compares equal.
 */
package com.q1.sdk.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.q1.sdk.common.constants.Q1Object;

import java.net.URI;
import java.net.URISyntaxException;

public class UriUtils extends Q1Object.Q1UtilsObject {
  public static Uri string2Uri(String uriString) {
    if (TextUtils.isEmpty(uriString)){
      return null;
    }
    try {
      return Uri.parse(uriString);
    } catch (Exception ex) {
      SDKLogger.w("UriUtils.string2Uri, 转换错误："+uriString);
      return null;
    }
  }

  public static Intent uir2Intent(Uri uri, int flags) {
    if (uri == null){
      return null;
    }

    try {
      // The flags are passed on to Intent.parseUri; for example, Intent.URI_INTENT_SCHEME is the
      // flag for "intent:" strings.
      return Intent.parseUri(uri.toString(), flags);
    } catch (URISyntaxException e) {
      SDKLogger.w("UriUtils.uir2Intent, 转换错误："+uri.toString());
      return null;
    }
  }

  /**
   * link 是否跟当前要跳转的path相同
   */
  public static boolean isSameApi(String firstLink, String secondLink) {
    String firstPath = getUrlPath(firstLink);
    String secondPath = getUrlPath(secondLink);
    if (TextUtils.isEmpty(firstPath) || TextUtils.isEmpty(secondPath)) {
      return false;
    }
    if (firstPath.startsWith("/")) {
      firstPath = firstPath.substring(1);
    }
    if (secondPath.startsWith("/")) {
      secondPath = secondPath.substring(1);
    }
    boolean result = firstPath.equals(secondPath);
    SDKLogger.d(
        "isSameApi firstPath: "
            + firstPath
            + " , secondPath: "
            + secondPath
            + " , result: "
            + result);
    return result;
  }

  public static String getUrlPath(String url) {
    try {
      URI urlParse;
      // Splitting at the first "?" parses only the part before the query, so characters in the
      // query that URI would reject do not fail the path lookup.
      if (!TextUtils.isEmpty(url) && url.contains("?")) {
        String[] urls = url.split("\\?", 2);
        urlParse = new URI(urls[0]);
      } else {
        // A null url makes the URI constructor throw NullPointerException, which is caught below
        // and gives "".
        urlParse = new URI(url);
      }
      // getPath returns null for opaque URIs such as "mailto:x"; isSameApi treats that null like
      // an empty path.
      return urlParse.getPath();
    }catch (Exception e){
      SDKLogger.w("getUrlPath error: "+e.getMessage());
    }
    return "";
  }
}
