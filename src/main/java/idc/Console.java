package idc;

import javax.swing.JTextArea;

/**
 * Consola de mensajes de la aplicación. Un mensaje se deja en espera con
 * setCMessage y se muestra una sola vez en la pantalla con writeInConsole.
 */
public class Console {

    private final JTextArea screen = new JTextArea();
    private String cMessage;

    public JTextArea getScreen() {
        return screen;
    }

    public synchronized void setCMessage(String cMessage) {
        this.cMessage = cMessage;
    }

    /**
     * Agrega el mensaje en espera como una nueva línea y lo descarta. Sin
     * mensaje en espera no agrega nada.
     */
    public synchronized void writeInConsole() {
        if (cMessage != null) {
            screen.append(cMessage + "\n");
            cMessage = null;
        }
    }
}
