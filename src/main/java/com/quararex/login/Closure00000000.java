package com.quararex.login;

import android.database.sqlite.SQLiteDatabase;

public final class Closure00000000 {

    /**
     * 数据库对象
     */
    private SQLiteDatabase database;

    /**
     * 引用次数
     */
    private int refCount;

    static void decrementRefCount(final Closure00000000 holder) {
        holder.refCount--;
    }

    static int getRefCount(final Closure00000000 holder) {
        return holder.refCount;
    }

    static void incrementRefCount(final Closure00000000 holder) {
        holder.refCount++;
    }

    static SQLiteDatabase getDatabase(final Closure00000000 holder) {
        return holder.database;
    }

    /**
     * @param db
     *            数据库
     */
    public Closure00000000(final SQLiteDatabase db) {
        database = db;
        refCount = 1;
    }

    @Override
    public String toString() {
        return "[" + database.getPath() + "," + refCount + "]";
    }
}
