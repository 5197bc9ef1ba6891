/*
 * Hands out greenDAO DAOs from one session on a SQLite database that is opened lazily the first
 * time getDao runs. The session and the application it was built for sit in static fields. When
 * MainApplication.getInstance() returns a different object, a new helper and a new session replace
 * the old ones. Only the CHANNEL table is created, and the inner Session registers only the
 * Channel DAO.
 */
package com.galmetra.android.harvest.app.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.mapper.Channel;
import com.galmetra.android.harvest.app.mapper.ChannelDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session on the app's database, opened on first use (again for a new application).
 */
public class DaoUtil {
    /**
     * The application whose context opened the current session; it is compared by identity to
     * decide whether to rebuild.
     */
    private static MainApplication sApp;
    private static AbstractDaoSession sSession;

    /** The DAO of an entity class. */
    public static synchronized AbstractDao<?, ?> getDao(Class<?> entityClass) {
        MainApplication app = MainApplication.getInstance();
        // Rebuilds when there is no session yet, or when the application instance changed since
        // the session was made.
        if (sSession == null || sApp != app) {
            // onCreate runs only when the database file is new, so creating CHANNEL without IF NOT
            // EXISTS meets no existing table.
            SQLiteDatabase db = new SQLiteOpenHelper(app, "zhijing.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    ChannelDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            // The session wraps the writable database the helper just opened; the helper object
            // itself is not kept.
            sSession = new Session(new StandardDatabase(db));
            sApp = app;
        }
        return sSession.getDao(entityClass);
    }

    /** Registers every DAO of the app. */
    private static class Session extends AbstractDaoSession {
        Session(Database db) {
            super(db);
            registerDao(Channel.class, new ChannelDao(new DaoConfig(db, ChannelDao.class), this));
        }
    }
}
