/*
 * Exercises IniFile against the real config.ini in the working directory. Both tests write to or
 * delete that same file.
 */
package idc;

import static org.junit.Assert.assertEquals;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;

/**
 * Surefire corre en target/, así que config.ini es target/config.ini.
 */
public class IniFileTest {

    @Test
    public void savesEachSettingAndReadsThemBack() throws IOException {
        IniFile ini = new IniFile();
        MongoTestBase.write(ini.getFile().getAbsoluteFile().getParentFile(), "config.ini",
                "server=uno\ndb=dos\ncollection=tres\n");
        // Loads uno, dos and tres into the shared static fields.
        ini.getIniProperties();

        // The setter keeps db dos from memory, and set_collName then keeps the new server.
        // Rereading the file proves that all three values were written.
        IniFile.set_serverName("otro:27018");
        IniFile.set_collName("docs");
        ini.getIniProperties();

        assertEquals("otro:27018", IniFile.getServerName());
        assertEquals("dos", IniFile.getDBName());
        assertEquals("docs", IniFile.getCollectionName());
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileIsReported() throws IOException {
        IniFile ini = new IniFile();
        // FileReader on the missing file raises the expected exception.
        ini.getFile().delete();
        ini.getIniProperties();
    }
}
