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
                return zeile.substring(0, zeile.indexOf(':'));
            }
        }
        throw new AssertionError(name + " not listed in:\n" + ausgabe);
    }

    private static int anzahl(String ausgabe, String name) {
        return ausgabe.split(": " + name + "\n", -1).length - 1;
    }

    private static String neuerName(String vorsilbe) {
        return vorsilbe + System.nanoTime();
    }

    @Test
    public void mainAddsAndListsDinge() {
        String a = neuerName("A"), b = neuerName("B");
        String ausgabe = lauf(Main::main, "1 " + a + " 1 " + b + " 2 0\n");
        nummer(ausgabe, a);
        nummer(ausgabe, b);
    }

    @Test
    public void mainRenamesByNumberAndAnswersUnknownNumber() {
        String alt = neuerName("Alt"), neu = neuerName("Neu");
        String nr = nummer(lauf(Main::main, "1 " + alt + " 2 0\n"), alt);
        String ausgabe = lauf(Main::main, "3 " + nr + " " + neu + " 3 -1 2 0\n");
        assertTrue(ausgabe.contains("Gibbet nich"));
        assertEquals(nr, nummer(ausgabe, neu));
        assertEquals(0, anzahl(ausgabe, alt));
    }

    @Test
    public void mainStoresChangesWhenEnded() {
        String name = neuerName("Gespeichert");
        lauf(Main::main, "1 " + name + " 0\n");
        nummer(lauf(Main::main, "2 0\n"), name);
    }

    @Test
    public void main1AddsAndListsDinge() {
        String a = neuerName("A"), b = neuerName("B");
        String ausgabe = lauf(Main1::main, "1 " + a + " 1 " + b + " 2 0\n");
        nummer(ausgabe, a);
        nummer(ausgabe, b);
    }

    @Test
    public void main1RenamesByNumberAndAnswersUnknownNumber() {
        String alt = neuerName("Alt"), neu = neuerName("Neu");
        String nr = nummer(lauf(Main1::main, "1 " + alt + " 2 0\n"), alt);
        String ausgabe = lauf(Main1::main, "3 " + nr + " " + neu + " 3 -1 egal 2 0\n");
        assertTrue(ausgabe.contains("Gibbet nich"));
        assertEquals(nr, nummer(ausgabe, neu));
        assertEquals(0, anzahl(ausgabe, alt));
    }

    @Test
    public void main1StoresHandtuchAndBabelfischAtEachStart() {
        String erste = lauf(Main1::main, "2 0\n");
        String zweite = lauf(Main1::main, "2 0\n");
        assertEquals(anzahl(erste, "Handtuch") + 1, anzahl(zweite, "Handtuch"));
        assertEquals(anzahl(erste, "Babelfisch") + 1, anzahl(zweite, "Babelfisch"));
    }
}
