/*
 * Builds a new framework SQLiteOpenHelper from the settings held by one FrameworkSQLiteOpenHelper
 * each time it is invoked. The settings are read at call time, so a change made to them before a
 * call is picked up. Every call returns a new helper with its own new holder, and nothing is
 * cached here.
 */
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.functions.Function0;

public final class OpenHelperFactory implements Function0 {
    public final FrameworkSQLiteOpenHelper helper;

    public OpenHelperFactory(FrameworkSQLiteOpenHelper frameworkSQLiteOpenHelper) {
        this.helper = frameworkSQLiteOpenHelper;
    }

    @Override
    public final Object invoke() {
        FrameworkSQLiteOpenHelper frameworkSQLiteOpenHelper = this.helper;
        String name = frameworkSQLiteOpenHelper.e;
        // The holder starts empty and goes into the new helper.
        FrameworkSQLiteOpenHelper.DBRefHolder dBRefHolder = new FrameworkSQLiteOpenHelper.DBRefHolder();
        dBRefHolder.a = null;
        // The values of f, e and d become the new helper's callback, database name and context,
        // and h decides write-ahead logging.
        SupportSQLiteOpenHelper.Callback callback = frameworkSQLiteOpenHelper.f;
        String databaseName = frameworkSQLiteOpenHelper.e;
        Context context = frameworkSQLiteOpenHelper.d;
        SQLiteOpenHelper openHelper = new FrameworkSQLiteOpenHelper.OpenHelper(context, databaseName, dBRefHolder, callback);
        // Set on the unopened helper, so the logging mode takes effect when the database is first
        // opened. It does not change an already open connection.
        openHelper.setWriteAheadLoggingEnabled(frameworkSQLiteOpenHelper.h);
        return openHelper;
    }
}
