/*
 * Abstract ContentProvider base keeping a per-thread transaction flag in a ThreadLocal.
 */
package com.ixlerel.dev6813.app818639;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();
}
