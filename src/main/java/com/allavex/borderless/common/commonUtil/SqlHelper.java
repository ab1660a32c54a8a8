/*
 * Opens borderless.db at version 1 and creates the record table on first open. The table has eight
 * VARCHAR columns, only _userid is nullable, and there is no key, so duplicate rows can exist.
 */
package com.allavex.borderless.common.commonUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlHelper extends SQLiteOpenHelper {

    /**
     * 数据库名称和版本
     */
    private static final String DBNAME = "borderless.db";
    /**
     * Must match the table name that RecordSqlHelper queries.
     */
    private static final String TABLE = "record";
    private static final int DBVERSION = 1;

    public SqlHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        String record = "CREATE TABLE  " + TABLE + "( `_userid` VARCHAR(32)  NULL , `record_path` VARCHAR(64) NOT NULL ," +
                "`record_name` VARCHAR(64) NOT NULL , `record_pic` VARCHAR(64) NOT NULL , `record_length` VARCHAR(64) NOT NULL " +
                ", `is_readed` VARCHAR(64) NOT NULL , `record_time` VARCHAR(64) NOT NULL , `extra` VARCHAR(64) NOT NULL );";

        db.execSQL(record);

    }

    /**
     * Empty, so raising DBVERSION leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
