/*
 * Opens a SQLite database through SQLiteOpenHelper, at version 1 by default. onCreate and
 * onUpgrade are empty, so opening creates no tables and a version change migrates nothing.
 */
package ad.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class ExoPlayerDatabaseHelper(context: Context, name: String = "chartboost_exoplayer.db", factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1) :
    SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
