/*
 * Background loop that, once a second, builds a 255-element buffer with 24 in its first slot,
 * wraps it with wrapData for this reader id and queues the result on the outgoing thread. It runs
 * until the shared SoyalReaderThread reports a stop request, and it logs its start and stop.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.prinezo.utils.noarch.Logger;

final class ReaderOnlineThread extends Thread {
   private SoyalReaderThread manager;
   private SoyalOutgoingThread outgoing;
   private Integer readerId;

   ReaderOnlineThread(Integer readerId, SoyalReaderThread manager, SoyalOutgoingThread outgoing) {
      this.readerId = readerId;
      this.manager = manager;
      this.outgoing = outgoing;
   }

   public void run() {
      String msg = "Thread : " + getName() + ": enter online mode thread for readerId : " + readerId + " STARTED!!";
      System.out.println(msg);
      Logger.logInfo(this, msg);

      while (!manager.isStopRequested()) {
         short[] code = new short[255];
         code[0] = 24;
         short[] data = LoggerFactory$1.wrapData(code, readerId, 1);
         outgoing.enqueue(data);
         try {
            // Interrupts are swallowed, so only the stop flag ends the loop, and the flag is seen
            // at most about a second after it is set.
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
         }
      }

      msg = "Thread : " + getName() + ": enter online mode thread for readerId : " + readerId + " STOPPED!!";
      System.out.println(msg);
      Logger.logInfo(this, msg);
   }
}
