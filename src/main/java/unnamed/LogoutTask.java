package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Delogheaza utilizatorul dupa o scurta pauza si reseteaza ecranul.<br>
 *
 */
public final class LogoutTask implements Runnable {

    /** pagina UI care e updatata */
    private MainFrame frame;

    /**
     * Constructor
     *
     * @param frame - fereastra principala
     */
    public LogoutTask(MainFrame frame) {
        this.frame = frame;
    }

    /** Expira sesiunea curenta si reseteaza fereastra. */
    @Override
    public final void run() {

        try {
            // Waits 500 ms before expiring the session, and an interrupt only shortens this wait.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

        Session s = Session.getInstance();
        System.out.println("USER LOGOUT REQUESTED");
        // The cutoff is one second beyond the session timeout. For example, with timeoutSeconds 60
        // the cutoff is now minus 61000 ms.
        s.expireBefore(System.currentTimeMillis() - (s.timeoutSeconds + 1) * 1000);
        MainFrame.resetScreen(frame);
    }
}
