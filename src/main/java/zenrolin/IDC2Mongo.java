package zenrolin;

import idc.Console;
import idc.IniFile;
import idc.VentanaPrincipal;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Esta clase es la base de la aplicación, esta contiene la inicialización de 
 * la consola donde se muestra la información referente al funcionamiento del
 * programa
 */
public class IDC2Mongo {

    private static Console console;

    public static void main(String[] args) {
        // Created first because getIniConfig reports read errors through this console.
        console = new Console();
        getIniConfig();
        // The window starts even when the ini file failed to load.
        VentanaPrincipal mainW = new VentanaPrincipal(console);
        Thread t1 = new Thread(mainW);
        t1.start();
    }

    private static void getIniConfig() {
        IniFile ini = new IniFile();
        try {
            ini.getIniProperties();
        } catch (FileNotFoundException e) {
            console.setCMessage("No se encontró el archivo en \""
                    + ini.getFile().getPath() + "\"");
            console.writeInConsole();
        } catch (IOException e) {
            console.setCMessage("Ocurrió un problema al leer el archivo en "
                    + ini.getFile().getPath());
            console.writeInConsole();
        }
    }
}
