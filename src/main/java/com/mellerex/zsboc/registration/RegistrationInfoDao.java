/*
 * Stores RegistrationInfo records in the local database through the DAO that DatabaseHelper
 * supplies. Every method catches SQLException, prints it and carries on. Failures therefore
 * surface only as a null list from getRegistrations or a count of 0 from getCount; add and the
 * deletes fail silently.
 */
package com.mellerex.zsboc.registration;

import android.content.Context;

import com.mellerex.zsboc.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class RegistrationInfoDao {

    Context context;

    public RegistrationInfoDao(Context context) {
        this.context = context;
    }

    /**
     * 增加一条数据
     */
    public void add(RegistrationInfo registration) {
        try {
            // createOrUpdate inserts a new row, or overwrites the row that has the same id.
            DatabaseHelper.getDbDao(context, RegistrationInfo.class).createOrUpdate(registration);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        try {
            // Loads every row first, then deletes that list rather than clearing the table
            // directly.
            DatabaseHelper.getDbDao(context, RegistrationInfo.class).delete(getRegistrations());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条
     */
    public void delete(int id) {
        try {
            // Deletes by primary key; an id with no row deletes nothing.
            DatabaseHelper.getDbDao(context, RegistrationInfo.class).deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得所有数据
     */
    public List<RegistrationInfo> getRegistrations() {
        List<RegistrationInfo> registrations = null;
        try {
            registrations = DatabaseHelper.getDbDao(context, RegistrationInfo.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return registrations;
    }

    /**
     * 获得所有数据的个数
     */
    public int getCount() {
        try {
            // Counts by loading every row and taking the list size; a query failure or a null list
            // gives 0.
            List<RegistrationInfo> registrations = DatabaseHelper.getDbDao(context, RegistrationInfo.class).queryForAll();
            if (registrations != null)
                return registrations.size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
