package idc;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Busca, desde una carpeta y en todas las de abajo, las carpetas de IDC: las
 * que tienen un archivo por cada nombre, con alguna de las extensiones.
 */
public class FileListing {

    private String _path;
    private String[] _fileNames;
    private String[] _extensions;

    public FileListing(String path, String[] fileNames, String[] extensions) {
        this._path = path;
        this._fileNames = fileNames;
        this._extensions = extensions;
    }

    /**
     * Devuelve las carpetas encontradas, cada una una vez, ordenadas por ruta.
     * Una ruta que no existe da una lista vacía.
     */
    public List<String> listFiles() {
        List<String> folders = new ArrayList<>();
        addFolders(new File(_path), folders);
        Collections.sort(folders);
        return folders;
    }

    private void addFolders(File folder, List<String> folders) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        if (hasAllFiles(folder)) {
            folders.add(folder.getPath());
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addFolders(child, folders);
            }
        }
    }

    private boolean hasAllFiles(File folder) {
        for (String fileName : _fileNames) {
            boolean found = false;
            for (String extension : _extensions) {
                found = found || new File(folder, fileName + "." + extension).isFile();
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
