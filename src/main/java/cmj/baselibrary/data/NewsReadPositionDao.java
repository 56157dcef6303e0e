/*
 * Maps NewsReadPosition objects to and from the NEWS_READ_POSITION SQLite table through greenDAO's
 * AbstractDao. When an entity is saved, the bindValues methods put its fields into a prepared
 * statement. updateKeyAfterInsert then writes the generated row id back into the entity. When rows
 * are loaded, readKey and the readEntity methods rebuild values from a cursor. The column order 0,
 * 1, 2 (id, scrollY, newsid) is shared by the Properties table, the CREATE statement, the bind
 * calls and the cursor reads, so all of them must change together.
 */
package cmj.baselibrary.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewsReadPositionDao extends AbstractDao<NewsReadPosition, Long> {

    public static final String TABLENAME = "NEWS_READ_POSITION";

    /**
     * Properties of entity NewsReadPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, which matches the cursor offsets
         * used below; Id is marked as the primary key and is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ScrollY = new Property(1, int.class, "scrollY", false, "SCROLL_Y");
        public final static Property Newsid = new Property(2, String.class, "newsid", false, "NEWSID");
    }


    public NewsReadPositionDao(DaoConfig config) {
        super(config);
    }
    
    public NewsReadPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table on a database that already has it does nothing
        // instead of throwing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_READ_POSITION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCROLL_Y\" INTEGER NOT NULL ," + // 1: scrollY
                "\"NEWSID\" TEXT);"); // 2: newsid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_READ_POSITION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NewsReadPosition entity) {
        // Statements are reused between rows, so old bindings are cleared first; otherwise a
        // skipped null field would keep the value from the previous entity.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, while the cursor offsets below are 0-based. When id is
        // null it is left unbound (NULL), so the AUTOINCREMENT column assigns a new key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // scrollY is a primitive and the column is NOT NULL, so it is always bound, even when it
        // is 0.
        stmt.bindLong(2, entity.getScrollY());
 
        String newsid = entity.getNewsid();
        if (newsid != null) {
            stmt.bindString(3, newsid);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NewsReadPosition entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getScrollY());
 
        String newsid = entity.getNewsid();
        if (newsid != null) {
            stmt.bindString(3, newsid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider cursor row; with offset
        // 3, for example, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsReadPosition readEntity(Cursor cursor, int offset) {
        // The int column is read without a null check because SCROLL_Y is declared NOT NULL; id
        // and newsid may be null.
        NewsReadPosition entity = new NewsReadPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // scrollY
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // newsid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsReadPosition entity, int offset) {
        // Fills an existing entity instead of making a new one, using the same column order as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScrollY(cursor.getInt(offset + 1));
        entity.setNewsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NewsReadPosition entity, long rowId) {
        // Stores the new row id on the entity, so a later save of that object finds a key and is
        // treated as an update, not another insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsReadPosition entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NewsReadPosition entity) {
        // Unlike getKey, this reads from the entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
