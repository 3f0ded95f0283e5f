/*
 * Pairs one SQLiteDatabase with a reference count that starts at 1. The count and the database are
 * reached only through static package-level helpers that increment, decrement and read it; this
 * class never closes the database itself.
 */
package com.quararex.login;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder {

    /**
     * 数据库对象
     */
    private SQLiteDatabase database;

    /**
     * 引用次数
     */
    private int refCount;

    static void decrementRefCount(final DatabaseHolder holder) {
        holder.refCount--;
    }

    static int getRefCount(final DatabaseHolder holder) {
        return holder.refCount;
    }

    static void incrementRefCount(final DatabaseHolder holder) {
        holder.refCount++;
    }

    static SQLiteDatabase getDatabase(final DatabaseHolder holder) {
        return holder.database;
    }

    /**
     * @param db
     *            数据库
     */
    public DatabaseHolder(final SQLiteDatabase db) {
        database = db;
        // The creator counts as the first reference, so one decrementRefCount call brings the
        // count to 0.
        refCount = 1;
    }

    @Override
    public String toString() {
        // Prints the database path and current count, for example "[/data/app.db,2]".
        return "[" + database.getPath() + "," + refCount + "]";
    }
}
