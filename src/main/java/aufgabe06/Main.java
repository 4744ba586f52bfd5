/*
 * Runs a console menu that creates, lists and renames Ding entities through JPA, all inside one
 * entity manager and one transaction that dialog opens before the loop. Nothing is committed until
 * the user enters 0, so every change made in the session is written at once by endeEm.
 */
package aufgabe06;

import java.util.List;
import java.util.Scanner;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

@SuppressWarnings("unchecked")
public class Main {
    private EntityManagerFactory emf;
    /**
     * Shared by the three menu methods and null until startEm runs, so they must only be called
     * after dialog has started it.
     */
    private EntityManager em;
    private Scanner sc;

    public Main() {
        sc = new Scanner(System.in);
        emf = Persistence.createEntityManagerFactory("Aufgabe08sose10PU");
    }

    /**
     * Any manager still open is closed first, so only one exists; the new transaction then takes
     * every persist and change until endeEm.
     */
    private void startEm() {
        if (em != null && em.isOpen()) {
            em.close();
        }
        em = emf.createEntityManager();
        em.getTransaction().begin();
    }

    private void endeEm() {
        // The isActive check lets endeEm commit only when a transaction is still running, and the
        // isOpen check makes a second call do nothing.
        if (em != null && em.isOpen()) {
            if (em.getTransaction().isActive()) {
                em.getTransaction().commit();
            }
            em.close();
        }
    }

    public void neuesDing() {
        System.out.print("Name: ");
        Ding d = new Ding(sc.next());
        // persist only queues the insert in the running transaction; the row is written at the
        // latest when endeEm commits.
        em.persist(d);
    }

    public void zeigeDinge() {
        for (Ding d : (List<Ding>)(em
            .createQuery("SELECT d FROM Ding d")
            .getResultList())) {
            System.out.println(d);
        }
    }

    public void aendereName() {
        System.out.print("Nummer: ");
        if (!sc.hasNextInt()) {
            sc.next();
            System.out.println("Gibbet nich");
            return;
        }
        int id = sc.nextInt();
        // find returns null for an id with no row, which the next check reports.
        Ding d = em.find(Ding.class, id);
        if (d == null) {
            System.out.println("Gibbet nich");
            return;
        }
        System.out.print("neuer Name: ");
        d.setName(sc.next());
        // d is already managed, so setName alone is tracked and JPA ignores this persist; the new
        // name is written at commit.
        em.persist(d);
    }

    public void dialog() {
        int ein = -1;
        startEm();
        while (ein != 0) {
            System.out.println(
                "(0) Ende\n" +
                "(1) neues Ding\n" +
                "(2) Dinge zeigen\n" +
                "(3) Dingname ändern: ");
            // Input that is not a number is skipped and the menu comes again, so the dialog and its
            // transaction go on until 0 commits them.
            if (!sc.hasNextInt()) {
                sc.next();
                continue;
            }
            ein = sc.nextInt();
            switch (ein) {
            case 1:
                neuesDing();
                break;
            case 2:
                zeigeDinge();
                break;
            case 3:
                aendereName();
                break;
            }
        }
        endeEm();
        // The factory is closed after the commit, so this Main object cannot run another dialog.
        emf.close();
    }

    public static void main(String[] args) {
        new Main().dialog();
    }
}
