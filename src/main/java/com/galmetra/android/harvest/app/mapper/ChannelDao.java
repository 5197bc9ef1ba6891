/*
 * Maps Channel objects to rows of the CHANNEL table for greenDAO, with three TEXT columns and the
 * string ID as primary key. Writing goes through bindValues, which binds the entity's getters to
 * slots 1 to 3. Reading goes through readEntity, which fills a Channel from a cursor starting at a
 * given column offset. The key is the entity's own id rather than the SQLite row id, so an insert
 * leaves the key as it was.
 */
package com.galmetra.android.harvest.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL", in greenDAO's generated form.
 */
public class ChannelDao extends AbstractDao<Channel, String> {

    public static final String TABLENAME = "CHANNEL";

    /** Properties of entity Channel, for QueryBuilder. */
    public static class Properties {
        /**
         * The ordinals 0 to 2 match the cursor offsets used in readEntity and, plus one, the bind
         * slots in bindValues; the columns must stay in this order.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
    }

    public ChannelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets the same statement run against a database that may already have the
        // table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"USER_ID\" TEXT);"); // 2: userId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // The statement is reused across entities and a null field is left unbound. Clearing first
        // resets every slot to NULL, so a null field does not keep the previous entity's value.
        stmt.clearBindings();
        String[] values = {entity.getId(), entity.getName(), entity.getUserId()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // SQLite slots start at 1, so values[0], the id, goes to slot 1, which is the ID
                // column.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        // The raw SQLiteStatement is wrapped so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset counts columns before this entity's own; for example, with offset 3 the key
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        Channel entity = new Channel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(Channel entity, long rowId) {
        // The primary key is TEXT, so the SQLite row id is ignored and the id the entity already
        // holds is returned.
        return entity.getId();
    }

    @Override
    public String getKey(Channel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Channel entity) {
        // Unlike getKey, this reads entity directly, so it must not be given null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
