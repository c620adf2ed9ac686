/*
 * Opens and lays out one SQLite database file through Android's SQLiteOpenHelper, keeping a shared
 * helper and connection in static fields. getInstance and getDatabase both open the writable
 * connection lazily and store it statically, so later calls reuse it. The constructor also
 * overwrites the shared instance, so the most recently built helper is the one stored. onCreate
 * builds three tables at schema version 1, and onUpgrade rebuilds only categories.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper class.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	public static DatabaseHelper instance;
	public static SQLiteDatabase database;
	
	/**
	 * Only the first call builds a helper and opens the connection, and later calls ignore
	 * context. If a helper was constructed directly first, instance is already set, so this
	 * returns it without opening; getDatabase opens it then.
	 */
	public static DatabaseHelper getInstance(final Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
			if (database == null)
				database = instance.getWritableDatabase();
		}
		return instance;
	}
	
	public DatabaseHelper(final Context context) {
		super(context, "my_appdb", null, 1);
		
		DatabaseHelper.instance = this;
	}

	/**
	 * Returns the static connection, opening it from the shared instance the first time it is
	 * null. The instance is set to this if it is null. Later calls return the same object.
	 */
	public final SQLiteDatabase getDatabase() {
		if (instance != null) {
			if (database == null)
				database = instance.getWritableDatabase();
		} else {
			DatabaseHelper.instance = this;
			
			if (database == null)
				database = instance.getWritableDatabase();
		}
		
		if (database != null)
			return database;
		else {
			database = instance.getWritableDatabase();
			return database;
		}
	}
	
	@Override
	public final void onCreate(final SQLiteDatabase db) {
        db.execSQL("create table if not exists categories (_id INTEGER PRIMARY KEY  NOT NULL ,parent_id INTEGER NOT NULL,icon TEXT,title TEXT,sort_weight INTEGER);");
        db.execSQL("create table if not exists collections (_id INTEGER PRIMARY KEY  NOT NULL ,category_id INTEGER NOT NULL,descr TEXT,answer TEXT,total_up_vote INTEGER,total_down_vote INTEGER,user_voted VARCHAR,user_fav VARCHAR);");
        db.execSQL("create table if not exists myvault (_id INTEGER PRIMARY KEY  NOT NULL ,descr TEXT,answer TEXT,user_fav VARCHAR,didsent VARCHAR,isflaged VARCHAR,created INTEGER,updated INTEGER);");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// With version 1 passed in the constructor, this runs only when a higher version is given.
		// Only categories is dropped and recreated, so its rows are lost while collections and
		// myvault keep theirs.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + "categories");
			db.execSQL("create table if not exists categories (_id INTEGER PRIMARY KEY  NOT NULL ,parent_id INTEGER NOT NULL,icon TEXT,title TEXT,sort_weight INTEGER);");
		}
	}
}
