package unnamed;

import ro.ixsanix.restaurant.modules.tcpcardreader.Module;

/**
 * Trimite la fiecare 10 secunde id-ul cititorului catre ascultatorii modulului.
 */
public final class CardReaderKeepAlive extends Thread{

	private String readerId;
	
	private Module module;
	
	
	/**
	 * @param module - modulul parinte.
	 * @param readerId - id-ul cititorului, trimis inapoi in mesaj.
	 */
	public CardReaderKeepAlive(Module module,String readerId) {
		super();
		this.module = module;
		this.readerId = readerId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// canRun is never cleared, so the event repeats for the thread's lifetime. An interrupt
		// only cuts one sleep short.
		boolean canRun = true;
		while(canRun){
			this.module.notifyObjectListeners(701,this.readerId);
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
		}
	}

}
