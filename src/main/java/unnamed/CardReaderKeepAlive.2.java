package unnamed;

import ro.ixsanix.restaurant.modules.tcpcardreader.Module;

public final class CardReaderKeepAlive
extends Thread {

    private Module module;
    private String readerId;

    public CardReaderKeepAlive(Module p_module, String p_readerId) {
        super();
        module = p_module;
        readerId = p_readerId;
    }

     @Override
     public final void run() {
        while (true) {
            module.notifyObjectListeners(701, readerId);
            try {
                Thread.sleep(10000);
            } catch (InterruptedException ie) {
            };
        }
    }

}
