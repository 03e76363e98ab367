package com.q1.sdk.report.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of the SDK's providers: Android creates them before the game's Application.onCreate, and
 * each registers its module or platform class there. Their time adds up in providerTotalCost.
 */
public abstract class ReportProvider extends ContentProvider {

    public static long providerTotalCost;

    protected abstract void initModule();

    @Override
    public boolean onCreate() {
        long start = System.currentTimeMillis();
        initModule();
        providerTotalCost += System.currentTimeMillis() - start;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
