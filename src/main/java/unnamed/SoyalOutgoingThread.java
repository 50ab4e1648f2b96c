/*
 * Writer thread for a serial port that sends queued short arrays in FIFO order, converting each to
 * bytes, then writing and flushing it. It shares the stop flag of its SoyalReaderThread, checking
 * it between messages. It sets the flag when a write or the setup fails, which ends both this
 * thread and the owner's read loop.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Logger;

public final class SoyalOutgoingThread extends Thread {
   private Vector queue = new Vector();
   private SerialPort port;
   private SoyalReaderThread owner;

   public SoyalOutgoingThread(SerialPort port, SoyalReaderThread owner) {
      this.port = port;
      this.owner = owner;
      // The thread starts itself here, so callers must not call start again; a second start throws
      // IllegalThreadStateException.
      start();
   }

   public void enqueue(short[] message) {
      // Vector is synchronized, so other threads can add messages while run reads and removes the
      // head.
      queue.add(message);
   }

   public void run() {
      String msg = "SoyalOutgoingConnection STARTED!!";
      System.out.println(msg);
      Logger.logInfo(this, msg);

      OutputStream out = null;
      try {
         out = port.getOutputStream();

         while (!owner.isStopRequested()) {
            if (queue.size() > 0) {
               short[] packet = (short[])queue.get(0);
               byte[] data = new byte[packet.length];
               for (int i = 0; i < data.length; i++) {
                  // Keeps the low eight bits: 300 % 256 = 44. Values from 128 to 255 become
                  // negative bytes but keep the same bit pattern on the wire.
                  data[i] = (byte)(packet[i] % 256);
               }

               try {
                  out.write(data);
                  out.flush();
                  // The head is removed only after a successful write and flush, so a packet that
                  // fails to write stays in the queue.
                  queue.remove(0);
               } catch (IOException e) {
                  Logger.logException(this, e);
                  owner.setStopRequested(true);
                  break;
               }
            } else {
               try {
                  // Waits 100 ms when the queue is empty instead of spinning.
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
               }
            }
         }
      } catch (Exception e) {
         Logger.logException(this, e);
         owner.setStopRequested(true);
      } catch (Throwable e) {
         Logger.logError(this, e);
         owner.setStopRequested(true);
      }

      msg = "SoyalOutgoingConnection STOPPED!!";
      System.out.println(msg);
      Logger.logInfo(this, msg);
   }
}
