/*
 * Checks that a queued message reaches the text area once: the second writeInConsole call finds no
 * message and appends nothing, so exactly two lines appear.
 */
package idc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConsoleTest {

    @Test
    public void showsAWaitingMessageOnce() {
        Console console = new Console();
        console.setCMessage("Empezó la indexación.");
        console.writeInConsole();
        console.writeInConsole();
        console.setCMessage("Indexación Finalizada");
        console.writeInConsole();

        assertEquals("Empezó la indexación.\nIndexación Finalizada\n", console.getScreen().getText());
    }
}
