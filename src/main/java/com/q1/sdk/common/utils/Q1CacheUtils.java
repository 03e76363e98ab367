/*
 * Wraps the shared CacheApi with save and load helpers that tolerate null. init must run before
 * the other methods: it configures CacheApi with an LRU memory tier and a persistence tier. The
 * persistence tier is MMKV-backed, or DefaltPersistence if building the MMKV store throws. Every
 * save first passes through isToSave, which turns a null or empty-string value into removal of the
 * key. All getters route to the two getCacheData overloads, so the memory, SP and disk readers
 * differ only in name and return null on a miss or a read error.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.cache.CacheApi;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.DefaltPersistence;
import com.q1.common.cache.persistence.Persistence;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.sdk.common.constants.Q1Object;

import java.lang.reflect.Type;
import java.util.Set;

public class Q1CacheUtils extends Q1Object.Q1UtilsObject {

  /**
   * 使用Q1CacheUtils，必须先进行初始化
   */
  public static void init(Context context) {
    // With a null context the cache is not configured; the problem is only logged, and nothing is
    // thrown to the caller.
    if (context == null) {
      SDKLogger.e("Q1CacheUtils.init context is null");
      return;
    }
    initCacheApi(context);
  }

  /**
   * 初始化Cache组件
   */
  private static void initCacheApi(Context context) {
    //内存缓存初始化
    LRUMemoryImpl memory = new LRUMemoryImpl(1024L);
    //持久化缓存初始化
    Persistence persistence = getPersistence(context);
    //Cache配置
    CacheApi.config(new CacheApi.Builder().persistence(persistence).memory(memory));
  }

  /**
   * 初始化持久化实现
   */
  private static Persistence getPersistence(Context context) {
    Persistence persistence;
    try {
      // MMKV is tried first, and any exception from its constructor selects the fallback store, so
      // init does not fail because of MMKV.
      persistence = new MMKVImpl(context);
      SDKLogger.w("Q1CacheUtils.getPersistence, mmkv初始化成功，使用mmkv方案");
    } catch (Exception e) {
      e.printStackTrace();
      persistence = new DefaltPersistence(context);
      SDKLogger.w("Q1CacheUtils.getPersistence, mmkv初始化失败，使用兜底的方案");
    }
    return persistence;
  }

  /**
   * 将数据保存到内存中
   */
  public static <T> void setMemoryData(String key, T value) {
    // When isToSave returns false, it has already removed the key, so saving null deletes the
    // entry instead of storing it.
    if (!isToSave(key, value)) {
      return;
    }
    CacheApi.getCache().saveMemory(key, value);
  }

  /**
   * 将数据保存到sp中
   */
  public static <T> void setSPreferencesData(String key, T value) {
    if (!isToSave(key, value)) {
      return;
    }
    CacheApi.getCache().savePersistence(key, value);
  }

  /**
   * 将数据保存到sp中
   *
   * @param expire sp的缓存过期时间
   */
  public static <T> void setSPreferencesData(String key, T value, long expire) {
    if (!isToSave(key, value)) {
      return;
    }
    // The expire value is passed to CacheApi unchanged; its unit and checking are decided there.
    CacheApi.getCache().savePersistence(key, value, expire);
  }

  /**
   * 将数据保存到磁盘文件中
   */
  public static <T> void setDiskData(String key, T value) {
    SDKLogger.d("setDiskData key = "+key);
    if (!isToSave(key, value)) {
      return;
    }
    CacheApi.getCache().saveDisk(key, value);
  }

  /**
   * 从内存中获取数据
   */
  public static <T> T getMemoryData(String key, Class<T> cls) {
    // Reads do not name a tier; CacheApi.get decides where the record comes from.
    return getCacheData(key, cls);
  }

  /**
   * The Type overload serves generic targets, such as a list type, whose element type a Class
   * cannot carry.
   */
  public static <T> T getMemoryData(String key, Type type) {
    return getCacheData(key, type);
  }

  /**
   * 从sp中获取数据
   */
  public static <T> T getSPreferencesData(String key, Class<T> cls) {
    return getCacheData(key, cls);
  }

  public static <T> T getSPreferencesData(String key, Type type) {
    return getCacheData(key, type);
  }

  /**
   * 从磁盘中获取数据
   */
  public static <T> T getDiskData(String key, Class<T> cls) {
    return getCacheData(key, cls);
  }

  public static <T> T getDiskData(String key, Type type) {
    return getCacheData(key, type);
  }

  public static Set<String> getAllKeys(){
    return CacheApi.getCache().getAllKeys();
  }

  /**
   * 清空所有的数据
   */
  public static void clearAllData(){
    CacheApi.getCache().clear();
  }

  /**
   * 通过key获取缓存,根据数据类型获取
   */
  private static <T> T getCacheData(String key, Class<T> cls) {
    Record<T> record = null;
    try {
      // Exceptions from lookup or conversion are logged and treated as a miss, so a type mismatch
      // gives null instead of throwing.
      record = CacheApi.getCache().get(key, cls);
    } catch (Exception e) {
      SDKLogger.w("Q1CacheUtils getCacheData error: "+e.toString());
    }
    if (record != null) {
      return record.getData();
    }
    return null;
  }

  /**
   * 通过key获取缓存,根据数据类型获取
   */
  private static <T> T getCacheData(String key, Type type) {
    Record<T> record = null;
    try {
      record = CacheApi.getCache().get(key, type);
    } catch (Exception e) {
      SDKLogger.w("Q1CacheUtils getCacheData error: "+e.toString());
    }
    if (record != null) {
      return record.getData();
    }
    return null;
  }

  /**
   * 是否将缓存存起来，值为空时移除对应的key
   */
  private static <T> boolean isToSave(String key, T value){
    if (TextUtils.isEmpty(key)) {
      // An empty key is reported to Q1SDKExceptionManager, and processing carries on below with
      // that key.
      Q1SDKExceptionManager.getInstance().onException("Q1CacheUtil: key must not be null");
    }
    if (value == null) {
      SDKLogger.w("value为空，执行remove key: "+key);
      CacheApi.getCache().remove(key);
      return false;
    }
    // Only a non-null cast result is checked, so an empty String counts as absent and removes the
    // key, while values that castOrNull returns null for are saved as given.
    String castValue = TypeCastUtils.castOrNull(String.class, value);
    if(castValue != null && TextUtils.isEmpty(castValue)){
      SDKLogger.w("value为空，执行remove key: "+key);
      CacheApi.getCache().remove(key);
      return false;
    }
    return true;
  }



}
