/*
 * Keeps the MongoDB server, database and collection names in static fields shared by every
 * instance. getIniProperties loads them from config.ini in the working directory, and the static
 * setters write them back. Each setter rewrites the whole file with all three keys, putting the
 * new value in its slot and taking the other two from memory. Only then does it update its field,
 * so a failed write leaves memory unchanged. Until getIniProperties runs, the getters return empty
 * strings.
 */
package idc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Properties;

/**
 * Configuración de la aplicación: servidor, base de datos y colección de
 * MongoDB, guardados en el archivo config.ini del directorio de trabajo.
 */
public class IniFile {

    private static final File FILE = new File("config.ini");
    private static String _serverName = "";
    private static String _dbName = "";
    private static String _collName = "";

    public File getFile() {
        return FILE;
    }

    public void getIniProperties() throws FileNotFoundException, IOException {
        Properties properties = new Properties();
        // FileReader throws FileNotFoundException when the file is missing, before any field is
        // touched.
        try (Reader reader = new FileReader(FILE)) {
            properties.load(reader);
        }
        // A key absent from the file becomes an empty string rather than null, overwriting any
        // earlier value.
        _serverName = properties.getProperty("server", "");
        _dbName = properties.getProperty("db", "");
        _collName = properties.getProperty("collection", "");
    }

    public static String getServerName() {
        return _serverName;
    }

    public static String getDBName() {
        return _dbName;
    }

    public static String getCollectionName() {
        return _collName;
    }

    public static void set_serverName(String serverName) throws FileNotFoundException {
        save(serverName, _dbName, _collName);
        _serverName = serverName;
    }

    public static void set_dbName(String dbName) throws FileNotFoundException {
        save(_serverName, dbName, _collName);
        _dbName = dbName;
    }

    public static void set_collName(String collName) throws FileNotFoundException {
        save(_serverName, _dbName, collName);
        _collName = collName;
    }

    private static void save(String serverName, String dbName, String collName)
            throws FileNotFoundException {
        // PrintWriter truncates the file, so any key other than these three is dropped on each
        // save.
        try (PrintWriter writer = new PrintWriter(FILE)) {
            writer.println("server=" + serverName);
            writer.println("db=" + dbName);
            writer.println("collection=" + collName);
        }
    }
}
