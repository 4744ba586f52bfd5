/*
 * Offers the same console menu but gives each operation its own entity manager and transaction: a
 * method calls startEm, does its work, then endeEm commits and closes. Each change is therefore
 * saved right after its menu choice. The methods take their input as parameters, and only dialog
 * reads from the Scanner.
 */
package aufgabe06;

import java.util.List;
import java.util.Scanner;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

@SuppressWarnings("unchecked")
public class Main1 {
    private EntityManagerFactory emf;
    private EntityManager em;

    public Main1() {
        emf = Persistence.createEntityManagerFactory("Aufgabe08sose10PU");
    }

    private void startEm() {
        if (em != null && em.isOpen()) {
            em.close();
        }
        em = emf.createEntityManager();
        em.getTransaction().begin();
    }

    private void endeEm() {
        if (em != null && em.isOpen()) {
            if (em.getTransaction().isActive()) {
                em.getTransaction().commit();
            }
            em.close();
        }
    }

    public void neuesDing(String name) {
        // The entity is built before startEm, then persisted and committed within this call, so
        // the row is saved when the method returns.
        Ding d = new Ding(name);
        startEm();
        em.persist(d);
        endeEm();
    }

    public void zeigeDinge() {
        // A fresh manager is used for each listing, so it reads what earlier calls have committed.
        startEm();
        for (Ding d : (List<Ding>)(em
            .createQuery("SELECT d FROM Ding d")
            .getResultList())) {
            System.out.println(d);
        }
        endeEm();
    }

    public void aendereName(int id, String name) {
        startEm();
        Ding d = em.find(Ding.class, id);
        if (d == null) {
            System.out.println("Gibbet nich");
            // endeEm still runs for an unknown id, so the transaction begun by startEm is ended
            // and the manager closed rather than left open.
            endeEm();
            return;
        }
        d.setName(name);
        // d is managed by this manager, so the rename is written by the commit in endeEm.
        em.persist(d);
        endeEm();
    }

    public void dialog() {
        int ein = -1;
        // Two sample Dinge are stored, each in its own transaction, on every run before any input
        // is read.
        neuesDing("Handtuch");
        neuesDing("Babelfisch");
        Scanner sc = new Scanner(System.in);
        while (ein != 0) {
            System.out.println(
                "(0) Ende\n" +
                "(1) neues Ding\n" +
                "(2) Dinge zeigen\n" +
                "(3) Dingname ändern: ");
            if (!sc.hasNextInt()) {
                sc.next();
                continue;
            }
            ein = sc.nextInt();
            switch (ein) {
            case 1:
                System.out.print("Name: ");
                neuesDing(sc.next());
                break;
            case 2:
                zeigeDinge();
                break;
            case 3:
                System.out.print("Nummer: ");
                // A non-number id is consumed and reported, and break returns to the menu without
                // opening a manager.
                if (!sc.hasNextInt()) {
                    sc.next();
                    System.out.println("Gibbet nich");
                    break;
                }
                int id = sc.nextInt();
                System.out.print("neuer Name: ");
                aendereName(id, sc.next());
                break;
            }
        }
        // Each operation has already closed its own manager, so only the factory is left to close.
        emf.close();
    }

    public static void main(String[] args) {
        new Main1().dialog();
    }
}
