/*
 * Stores and queries voice-record rows in the record table of the database opened by SqlHelper.
 * Each method opens the writable database into the shared db field. add inserts a full row, read
 * lists one user's rows, delete removes rows by path and upload marks rows by path. The write
 * methods report an SQLException as false instead of throwing.
 */
package com.allavex.borderless.common.commonUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.allavex.borderless.student.business.module.recordBean;

import java.util.ArrayList;
import java.util.List;

public class RecordSqlHelper {

    private SQLiteDatabase db;
    private SqlHelper sqlHelper;
    private static final String TABLE = "record";

    public RecordSqlHelper(Context contex) {
        sqlHelper = new SqlHelper(contex);
    }


    public boolean add(recordBean bean) {
        boolean flag = true;
        db = sqlHelper.getWritableDatabase();
        try {
            // Bound arguments keep the values out of the SQL text. Every column except _userid is
            // NOT NULL, so a null in any other field raises a constraint error and add returns
            // false.
            db.execSQL("insert into " + TABLE + " (_userid,record_path,record_name,record_pic,record_length,is_readed,record_time,extra)values(?,?,?,?,?,?,?,?)",
                    new Object[]{bean.getRecord_useid(), bean.getRecord_path(), bean.getRecord_name(), bean.getRecord_pic(), bean.getRecord_length(),
                            bean.getIs_readed(), bean.getRecord_time(),bean.getExtra()});
        } catch (SQLException e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    // 读数据
    public List<recordBean> read(String _id) {
        db = sqlHelper.getWritableDatabase();
        List<recordBean> record = new ArrayList<recordBean>();

            // DISTINCT collapses exact duplicate rows, which the table allows. record_time is a
            // VARCHAR, so ordering is textual; for example, 9 sorts after 10.
            Cursor cursor = db.rawQuery("select DISTINCT * from " + TABLE + " where _userid= ? " + "order by  record_time ", new String[]{_id});

        while (cursor.moveToNext()) {

            recordBean p = new recordBean(
                    cursor.getString(cursor.getColumnIndex("_userid")),
                    cursor.getString(cursor.getColumnIndex("record_path")),
                    cursor.getString(cursor.getColumnIndex("record_name")),
                    cursor.getString(cursor.getColumnIndex("record_pic")),
                    cursor.getString(cursor.getColumnIndex("record_length")),
                    cursor.getString(cursor.getColumnIndex("is_readed")),
                    cursor.getString(cursor.getColumnIndex("record_time")),
                    cursor.getString(cursor.getColumnIndex("extra")));
            record.add(p);
        }
        cursor.close();
        return record;
    }

    // 删除信息
    public boolean delete(String record_id) {
        boolean flag = true;
        db = sqlHelper.getWritableDatabase();
        try {
            // Matches on record_path, not an id, and removes every row with that path.
            db.execSQL("delete  from " + TABLE + " where record_path = ?", new Object[]{record_id});
        } catch (SQLException e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    // 修改信息
    public boolean upload(String record_path) {

        boolean flag = true;
        db = sqlHelper.getWritableDatabase();
        try {
            // Sets is_readed to the text 0 on every row with that path. It returns true even when
            // no row matched.
            db.execSQL("UPDATE " + TABLE + " SET is_readed = '0' WHERE record_path = ? ", new Object[]{record_path});

        } catch (SQLException e) {

            flag = false;
            e.printStackTrace();
        }
        return flag;
    }
}
