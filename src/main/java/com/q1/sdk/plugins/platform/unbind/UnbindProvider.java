/*
 * A ContentProvider used as a startup hook. onCreate reads a channel string from the installed
 * package, splits it with ConfigHelper into settings, and stores any checkId, uuid, account and
 * pwd values it finds. Only when isOpen is "1" does it register activity lifecycle callbacks.
 * These keep a single FloatBallManager bound to one activity, re-show the ball on every resume,
 * and open an UnbindDialog when the ball is tapped. The data methods return null or 0.
 */
package com.q1.sdk.plugins.platform.unbind;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.plugins.platform.unbind.ui.dialog.UnbindDialog;
import com.q1.sdk.plugins.platform.unbind.ui.floatview.FloatBallManager;
import com.q1.sdk.plugins.platform.unbind.util.ConfigHelper;
import com.q1.sdk.plugins.platform.unbind.util.ResUtils;
import com.q1.sdk.plugins.platform.unbind.vasdolly.helper.ChannelReaderUtil;

import java.util.Map;

public class UnbindProvider extends ContentProvider {
    public static final String TAG = "UnbindFun";
    /**
     * Raw channel string read from the package; null or empty ends onCreate before anything is
     * stored.
     */
    private String channel;
    private Map<String, Object> extra;
    /**
     * Created and replaced together with act in onActivityCreated, and only read by the lifecycle
     * callbacks.
     */
    private FloatBallManager mFloatballManager;
    //当前的Activity
    private Activity act;
    @Override
    public boolean onCreate() {
        // The application context lives for the whole process, unlike an Activity, so the static
        // helpers can keep it.
        Application application = (Application) getContext().getApplicationContext();
        ConfigHelper.setContext(application);
        ResUtils.setContext(application);
        channel = ChannelReaderUtil.getChannel(application);
        // A missing channel logs and returns at once, so no settings are stored and no callbacks
        // are registered.
        if (TextUtils.isEmpty(channel)) {
            Log.d(TAG, "未获取到注入信息！！");
            return false;
        } else {
            // channel 中含账号与密码，不打印内容
            Log.d(TAG, "读取结果：" + channel.length());
            // Each key is stored only when non-empty, so an absent or blank key leaves the
            // ConfigHelper value as it was.
            Map<String, String> settings = ConfigHelper.decomposeChannel(channel);
            if (!TextUtils.isEmpty(settings.get("checkId"))) {
                Log.d(TAG, "checkId不为空，设置checkId");
                ConfigHelper.setCheckid(settings.get("checkId"));
            }
            if (!TextUtils.isEmpty(settings.get("uuid"))) {
                Log.d(TAG, "uuid不为空，设置uuid");
                ConfigHelper.setUuid(settings.get("uuid"));
            }
            if (!TextUtils.isEmpty(settings.get("account"))) {
                Log.d(TAG, "account不为空，设置account");
                ConfigHelper.setAccount(settings.get("account"));
            }
            if (!TextUtils.isEmpty(settings.get("pwd"))) {
                Log.d(TAG, "pwd不为空，设置pwd");
                ConfigHelper.setPwd(settings.get("pwd"));
            }
            // TextUtils.equals accepts null, so a missing isOpen, "0" or "true" all stop here,
            // after the credentials above have already been stored.
            if (!TextUtils.equals(settings.get("isOpen"), "1")) {
                Log.d(TAG, "isOpen不为1，不开启悬浮球");
                return false;
            }
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Once the activity the manager was built on is finishing or destroyed (also when it
                // is recreated after a configuration change), the old ball is hidden and dropped so
                // it can be rebuilt on the new activity. Otherwise the existing manager and act stay
                // in place.
                if (act != null && (act.isFinishing() || act.isDestroyed())) {
                    Log.d(TAG, "初始化FloatBallManager：" + activity.getLocalClassName());
                    mFloatballManager.hide();
                    mFloatballManager = null;
                }

                // A manager is created only when none exists. For example, if activity A is
                // launched, the ball is built on A. Opening B while A is alive keeps it on A.
                // Creating B after A has finished rebuilds it on B.
                if (mFloatballManager == null) {
                    mFloatballManager = new FloatBallManager(activity);
                    act = activity;
                }
                // The listener is replaced on every activity creation. The dialog is built on act,
                // the manager's activity, which need not be the one just created.
                mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                    @Override
                    public void onFloatBallClick() {
                        UnbindDialog unbindDialog = new UnbindDialog(act);
                        unbindDialog.show();
                    }
                });
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // On every resume the ball is hidden and then shown again, while the manager stays
                // tied to act rather than to the resumed activity.
                if (mFloatballManager != null) {
                    mFloatballManager.hide();
                }
                if (mFloatballManager != null) {
                    Log.d(TAG, "显示悬浮球：" + activity.getLocalClassName());
                    mFloatballManager.show();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Returns false on this path too, the same value as both early exits.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The provider serves no data: query, insert and getType return null, and update and
        // delete report 0 rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
