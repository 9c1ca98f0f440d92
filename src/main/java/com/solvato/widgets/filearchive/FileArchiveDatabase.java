package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The embedded HSQLDB database of the file archive in data/filearchive; creates its tables on the
 * first run.
 */
public final class FileArchiveDatabase {

    private static FileArchiveDatabase instance;

    private Logger logger = Logger.getLogger(getClass().getName());
    private Connection connection;
    private Properties queries = new Properties();

    public static synchronized FileArchiveDatabase getInstance() {
        if (instance == null) {
            instance = new FileArchiveDatabase();
        }
        return instance;
    }

    public static synchronized boolean isLoaded() {
        return instance != null && instance.connection != null;
    }

    private FileArchiveDatabase() {
        try {
            InputStream in = getClass().getResourceAsStream("/res/filearchive/queries.properties");
            queries.load(in);
            in.close();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Couldn't read the file archive queries", e);
        }
        connect();
    }

    public Properties getQueries() {
        return queries;
    }

    public synchronized Connection getConnection() {
        if (connection == null) {
            connect();
        }
        return connection;
    }

    /** opens the database, creating the folder and the tables if they are missing */
    public synchronized void connect() {
        if (connection != null) {
            return;
        }
        File dir = SystemPreferences.getInstance().getCurrentFileArchiveDirectory();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            Class.forName("org.hsqldb.jdbc.JDBCDriver");
            String url = "jdbc:hsqldb:file:" + new File(dir, "filearchive").getAbsolutePath() + ";hsqldb.write_delay=false";
            connection = DriverManager.getConnection(url, "SA", "");
            createTables();
        } catch (ClassNotFoundException e) {
            logger.log(Level.SEVERE, "No database driver", e);
        } catch (SQLException e) {
            logger.log(Level.SEVERE, "Couldn't open the file archive database in " + dir, e);
        }
    }

    private void createTables() throws SQLException {
        String[][] tables = { { "FA_FILE", "CREATE_FA_FILE" }, { "FA_FILE_VIEW", "CREATE_FA_FILE_VIEW" },
                { "FA_GROUP", "CREATE_FA_GROUP" }, { "FA_GROUP_FILE", "CREATE_FA_GROUP_FILE" },
                { "FA_SESSION", "CREATE_FA_SESSION" }, { "FA_SESSION_FILE", "CREATE_FA_SESSION_FILE" },
                { "FA_CUEPOINT", "CREATE_FA_CUEPOINT" } };
        DatabaseMetaData meta = connection.getMetaData();
        Statement statement = connection.createStatement();
        for (String[] table : tables) {
            ResultSet rs = meta.getTables(null, null, table[0], null);
            boolean exists = rs.next();
            rs.close();
            if (!exists) {
                logger.info("Create table " + table[0]);
                statement.executeUpdate(queries.getProperty(table[1]));
            }
        }
        statement.close();
    }

    /** writes everything to disk and closes the database */
    public synchronized void close() {
        if (connection == null) {
            return;
        }
        try {
            Statement statement = connection.createStatement();
            statement.execute("SHUTDOWN");
            statement.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        try {
            connection.close();
        } catch (SQLException e) {
            logger.log(Level.FINE, "", e);
        }
        connection = null;
    }
}
