/*
 * Keeps one process-wide object that owns the local database helper and hands out its DAOs. The
 * constructor registers the table definitions with the helper. The base class gets the same helper
 * through openDatabase. The static getters reach the DAOs through the instance.
 */
package app.store;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.imagecache.CustomerDbHelper;
import app.imagecache.CategoryDao;
import app.imagecache.ImageCacheFactory;
import storage.RouteRepository;

/**
 * The app's one local database and the stores over it: messages, recorded locations and, through
 * ImageCacheFactory, the image cache. init must run once (with any Context) before the static
 * getters are used.
 */
public final class DisplayConfig extends ImageCacheFactory
{
	/**
	 * Set once by init and never cleared.
	 */
	private static DisplayConfig instance;

	private final DatabaseHelper database;

	private DisplayConfig(Context context)
	{
		super(context);
		// The helper opens the database lazily, so the tables can be registered after it is built
		// and before the first query creates them.
		Map tables = new LinkedHashMap();
		// The map goes to the helper empty and is filled below; as a LinkedHashMap, it keeps the
		// order of the puts.
		this.database = DatabaseHelper.getInstance(this.context, tables);
		// This table comes from the helper's own DAO, so the helper must exist before this line.
		tables.put("NOTIFICATION_MESSAGES", this.database.getNotificationDao().getTable());
		tables.put("LAST_LOCATIONS", LastLocationDao.TABLE);
		tables.put("CATEGORY_INFO", CategoryDao.INFO_TABLE);
		tables.put("CATEGORY_THUMBNAILS", CategoryDao.THUMBNAILS_TABLE);
		// CachedImageDao and CodedImageDao share this one table. Its id column also takes the coded
		// text keys; a type 1 key is the plain id, so such a row stands for the same image and width.
		tables.put("CACHED_IMAGES_INFO", newCachedImageDao().getTable());
	}

	/**
	 * Builds the process-wide instance on the first call; later calls do nothing.
	 */
	public static synchronized void init(Context context)
	{
		if (instance == null)
			instance = new DisplayConfig(context);
	}

	public static DisplayConfig getInstance(Context context)
	{
		// init takes the class lock, so two threads making the first call at once still build only
		// one instance.
		init(context);
		return instance;
	}

	/**
	 * Throws IllegalStateException while init has not run.
	 */
	public static synchronized DisplayConfig getInstance()
	{
		if (instance == null)
			throw new IllegalStateException("DisplayConfig.init has not run");
		return instance;
	}

	@Override
	protected final CustomerDbHelper openDatabase()
	{
		// The base class's image cache uses this same helper, so all the stores share one
		// database.
		return this.database;
	}

	public static NotificationStore getNotificationStore()
	{
		return getInstance().database.getNotificationDao();
	}

	public static LocationStore getLocationStore()
	{
		// The same DAO is returned here and in getRouteRepository, each time under a different
		// interface.
		return getInstance().database.getLastLocationDao();
	}

	public static RouteRepository getRouteRepository()
	{
		return getInstance().database.getLastLocationDao();
	}
}
