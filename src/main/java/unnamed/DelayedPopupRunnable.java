/*
 * Opens the client combo's popup half a second after it runs. searchClientByPhone queues it with
 * invokeLater when several clients match.
 */
package unnamed;

final class DelayedPopupRunnable implements Runnable {

    private ClientPanel panel;

    DelayedPopupRunnable(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the wait short; the popup still opens.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // do nothing
            }
            // short pause before opening the client list popup
            panel.clienti.setPopupVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
