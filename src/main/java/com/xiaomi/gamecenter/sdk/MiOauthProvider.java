/*
 * Gives the SDK, at process start, the init listener it reports to. The system creates this
 * provider and calls onCreate, which stores a new InitProcessLogger in a static field that the
 * init code reads later. Every data method answers null or 0, so nothing can be read or changed
 * through the provider.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Created by the system when the game's process starts, before the game's code runs: it hands
 * the SDK the listener (an {@link InitProcessLogger}) that {@link SdkInitTask} tells when
 * the init has run. It serves no data.
 */
public class MiOauthProvider extends ContentProvider {
    /**
     * Static and public, so the init code reaches it without a provider instance; each onCreate
     * replaces whatever it held.
     */
    public static OnInitProcessListener initProcessListener;

    @Override
    public boolean onCreate() {
        initProcessListener = new InitProcessLogger(this);
        // Returning true tells the system that the provider loaded.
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
