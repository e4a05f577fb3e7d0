/*
 * ORMLite helper for the local database, which holds the registration_info table; getDbDao hands
 * out DAOs from one shared helper.
 */
package com.mellerex.zsboc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mellerex.zsboc.common.LConstant;
import com.mellerex.zsboc.registration.RegistrationInfo;

import java.sql.SQLException;

/**
 * 本地数据库
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this makes onUpgrade drop and recreate the table, losing its saved rows.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper helper;

	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, LConstant.DBName, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * The helper belongs to the application it was opened for.
	 */
	public static synchronized <T> Dao<T, Integer> getDbDao(Context context, Class<T> clazz)
			throws SQLException {
		Context application = context.getApplicationContext();
		// The helper is reused while callers share the same application context; a different
		// context replaces it.
		if (helper == null || helper.context != application) {
			helper = new DatabaseHelper(application);
		}
		Dao<T, Integer> dao = helper.getDao(clazz);
		return dao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, RegistrationInfo.class);
		} catch (SQLException e) {
			// Table errors surface as unchecked exceptions because these callbacks cannot throw
			// SQLException.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			// Passing true ignores errors such as a missing table, so the recreate below still
			// runs.
			TableUtils.dropTable(connectionSource, RegistrationInfo.class, true);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		onCreate(database, connectionSource);
	}
}
