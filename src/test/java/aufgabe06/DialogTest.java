/*
 * Drives the console programs Main and Main1 by typing scripted input into System.in and reading
 * what they print to System.out. The scripts type 1 and a name to add, 2 to list, 3 with a number
 * and a name to rename, and 0 to end. Checks find entries by their "number: name" listing lines.
 * Stored data outlives a run, so names get a nanoTime suffix, and some tests start a second run to
 * see earlier changes.
 */
package aufgabe06;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.Test;

public class DialogTest {
    /** Runs one program with the typed input and returns what it printed. */
    private static String lauf(Consumer<String[]> programm, String eingabe) {
        // Saves the real streams so the finally block restores them even when the program throws,
        // keeping later tests off the redirected streams.
        InputStream altIn = System.in;
        PrintStream altOut = System.out;
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(eingabe.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(ausgabe, true, StandardCharsets.UTF_8));
        try {
            programm.accept(new String[0]);
        } finally {
            System.setIn(altIn);
            System.setOut(altOut);
        }
        return ausgabe.toString(StandardCharsets.UTF_8);
    }

    /** The number that the listing shows in front of the name. */
    private static String nummer(String ausgabe, String name) {
        for (String zeile : ausgabe.split("\n")) {
            if (zeile.endsWith(": " + name)) {
                // Returns the text before the first colon, e.g. "7: Alt123" gives "7"; when no
                // line matches, the AssertionError below fails the test.
                return zeile.substring(0, zeile.indexOf(':'));
            }
        }
        throw new AssertionError(name + " not listed in:\n" + ausgabe);
    }

    private static int anzahl(String ausgabe, String name) {
        // Counts lines ending in ": name" plus a newline; the -1 limit keeps the trailing empty
        // piece, so "1: X\n2: X\n" splits into three pieces and gives 2.
        return ausgabe.split(": " + name + "\n", -1).length - 1;
    }

    private static String neuerName(String vorsilbe) {
        return vorsilbe + System.nanoTime();
    }

    private static void pruefeNeueDinge(Consumer<String[]> programm) {
        String a = neuerName("A"), b = neuerName("B");
        // Adds two things, lists them and ends; both names must appear in the listing.
        String ausgabe = lauf(programm, "1 " + a + " 1 " + b + " 2 0\n");
        nummer(ausgabe, a);
        nummer(ausgabe, b);
    }

    /** unbekannt is what is typed for an unknown number: Main1 also asks for the name then. */
    private static void pruefeUmbenennen(Consumer<String[]> programm, String unbekannt) {
        String alt = neuerName("Alt"), neu = neuerName("Neu");
        // This first run only learns the number given to the new thing; the second run renames it,
        // asks for an unknown number and lists.
        String nr = nummer(lauf(programm, "1 " + alt + " 2 0\n"), alt);
        String ausgabe = lauf(programm, "3 " + nr + " " + neu + " 3 " + unbekannt + " 2 0\n");
        assertTrue(ausgabe.contains("Gibbet nich"));
        assertEquals(nr, nummer(ausgabe, neu));
        assertEquals(0, anzahl(ausgabe, alt));
    }

    /** Input that is no number, at the menu and at the number, is skipped and the dialog goes on. */
    private static void pruefeKeineZahl(Consumer<String[]> programm) {
        String name = neuerName("Weiter");
        lauf(programm, "x 1 " + name + " 3 y 0\n");
        nummer(lauf(programm, "2 0\n"), name);
    }

    @Test
    public void mainAddsAndListsDinge() {
        pruefeNeueDinge(Main::main);
    }

    @Test
    public void mainRenamesByNumberAndAnswersUnknownNumber() {
        pruefeUmbenennen(Main::main, "-1");
    }

    @Test
    public void mainStoresChangesWhenEnded() {
        String name = neuerName("Gespeichert");
        lauf(Main::main, "1 " + name + " 0\n");
        nummer(lauf(Main::main, "2 0\n"), name);
    }

    @Test
    public void mainKeepsItsChangesAfterInputThatIsNoNumber() {
        pruefeKeineZahl(Main::main);
    }

    @Test
    public void main1AddsAndListsDinge() {
        pruefeNeueDinge(Main1::main);
    }

    @Test
    public void main1RenamesByNumberAndAnswersUnknownNumber() {
        pruefeUmbenennen(Main1::main, "-1 egal");
    }

    @Test
    public void main1GoesOnAfterInputThatIsNoNumber() {
        pruefeKeineZahl(Main1::main);
    }

    @Test
    public void main1StoresHandtuchAndBabelfischAtEachStart() {
        String erste = lauf(Main1::main, "2 0\n");
        String zweite = lauf(Main1::main, "2 0\n");
        // Each start of Main1 stores one more Handtuch and one more Babelfisch, so the second run
        // lists exactly one more of each than the first.
        assertEquals(anzahl(erste, "Handtuch") + 1, anzahl(zweite, "Handtuch"));
        assertEquals(anzahl(erste, "Babelfisch") + 1, anzahl(zweite, "Babelfisch"));
    }
}
