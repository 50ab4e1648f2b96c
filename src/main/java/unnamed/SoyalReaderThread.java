/*
 * Owns one serial port and sends card reads to per-reader AccesInterface rules. The constructor
 * parses comma-separated id=model=ext entries into interfaces keyed by reader id and ext number.
 * run opens the port, starts a SoyalOutgoingThread sender and one ReaderOnlineThread per reader
 * id, then reads messages; for each online card read it asks the matching interface for a verdict
 * and queues a reply. A synchronized stop flag shared with those threads ends a session, after
 * which the port is closed and the thread waits 10 seconds and reconnects, without end.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.ixsanix.acces.AccesInterface;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class SoyalReaderThread extends Thread {
   private String portName;
   public Hashtable<String, AccesInterface> interfaces = new Hashtable();
   private Hashtable<Integer, Integer> readerIds = new Hashtable();
   private boolean stopRequested = false;

   public SoyalReaderThread(String port, String readerModels, String subscriptionNames) {
      this.portName = port;

      // Each entry must have the form readerId=model=ext; "3=InReader=1" gives reader 3, model
      // InReader and ext 1, and an entry with fewer than three parts makes get throw.
      Vector<String> readers = StringUtils.split(readerModels, ',');
      for (int i = 0; i < readers.size(); i++) {
         String parts = readers.elementAt(i);
         Vector<?> res = StringUtils.split(parts, '=');
         String readerIdStr = (String)res.get(0);
         String modelName = (String)res.get(1);
         String extNumberStr = (String)res.get(2);

         // Only the reader id is validated; a non-numeric ext still fails in parseInt with
         // NumberFormatException.
         if (!Validators.correctInteger(readerIdStr)) {
            throw new RuntimeException("Parametri incorecti");
         }

         int readerId = Integer.parseInt(readerIdStr);
         int extNo = Integer.parseInt(extNumberStr);

         AccesInterface iface = AccesFactory.createInterface(modelName);

         // Every interface receives the same list of subscription type names.
         iface.setTipAbonamente(StringUtils.split(subscriptionNames, ','));

         String key = buildKey(readerId, extNo);
         System.out.println("Thread : " + getName() + ": Add interface : key = " + key + " class = " + iface.getClass().getName());

         // A repeated id and ext pair replaces the earlier interface, and readerIds keeps one
         // entry per distinct id, so each id gets a single online thread.
         interfaces.put(key, iface);
         readerIds.put(readerId, readerId);
      }
   }

   /**
    * Reader 3 and ext 1 give "3_1"; run rebuilds the same form from incoming messages to find the
    * interface.
    */
   private static String buildKey(int first, int second) {
      return first + "_" + second;
   }

   /**
    * Synchronized so that a flag set by the sender thread or by this thread is seen by every
    * thread that polls it.
    */
   public synchronized void setStopRequested(boolean flag) {
      this.stopRequested = flag;
   }

   public synchronized boolean isStopRequested() {
      return stopRequested;
   }

   public void run() {
      // Without a valid port name, an error dialog is shown and the thread ends without opening
      // any port.
      if (!Validators.correctString(this.portName)) {
         DialogUtils.showError(AccesLogMessages.frame, "Acces: port INCORECT : \"" + portName + "\"", UiStrings.nuPotContinua);
         return;
      }

      while (true) {
         // Each pass starts with the flag cleared, because the previous session ended by setting
         // it.
         setStopRequested(false);
         Logger.logDebug(this, "(re) initializing port: " + portName);
         SerialPort port = null;
         InputStream in = null;

         try {
            CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
            // open waits up to 5000 ms for the port and registers "SoyalLogic" as the owner name.
            port = (SerialPort)portIdentifier.open("SoyalLogic", 5000);
            in = port.getInputStream();
            SoyalOutgoingThread outgoing = new SoyalOutgoingThread(port, this);

            // Starts one online thread per distinct reader id, 100 ms apart, all feeding the same
            // sender.
            for (Integer readerId : readerIds.keySet()) {
               ReaderOnlineThread onlineWorker = new ReaderOnlineThread(readerId, this, outgoing);
               onlineWorker.start();
               Thread.sleep(100L);
            }

            while (!isStopRequested()) {
               try {
                  short[] message = LoggerFactory$1.getShortArray(LoggerFactory$1.readMessage(in));

                  // online card read from a reader
                  if (message[3] == 9 && message[5] == 2) {
                     System.out.println("Card online READ : " + FieldDefinition.format(message));

                     short[] data = message;
                     System.out.println("Get Online Reader " + data[4]);
                     // The reader id comes from index 4 and the ext from the third-to-last
                     // element, so a 20-element message takes its ext from index 17; together they
                     // rebuild the constructor's key.
                     short readerId = data[4];

                     data = message;
                     short extNo = data[message.length - 3];
                     System.out.println("Get Online Ext : data.legth = " + data.length + " ext : " + extNo);

                     AccesInterface accesInterface = interfaces.get(buildKey(readerId, extNo));
                     // Messages from a reader and ext pair that is not configured are only
                     // reported on the console.
                     if (accesInterface != null) {
                        short[] response;
                        // When getResponse returns true, a reply with 4 in the first slot is
                        // queued, and when it returns false one with 5; both are wrapped for the
                        // same reader.
                        if (accesInterface.getResponse(message)) {
                           short[] code = new short[255];
                           code[0] = 4;
                           response = LoggerFactory$1.wrapData(code, readerId, 1);
                        } else {
                           short[] code = new short[255];
                           code[0] = 5;
                           response = LoggerFactory$1.wrapData(code, readerId, 1);
                        }

                        if (response != null) {
                           outgoing.enqueue(response);
                        }

                        short[] code = new short[255];
                        code[0] = 45;
                        LoggerFactory$1.wrapData(code, readerId, 1);
                     } else {
                        System.out.println("Cititor negasit in hashtable");
                     }
                  }

                  Thread.sleep(100L);
               } catch (IOException e) {
                  // A read failure is only logged, and the loop keeps reading from the same
                  // stream.
                  Logger.logException(this, e);
               } catch (InterruptedException e) {
               }
            }
         } catch (PortInUseException e) {
            // A busy port shows an error dialog and still goes through the close and the 10 s
            // retry, so the dialog appears again on each attempt while the port stays busy.
            DialogUtils.showError(AccesLogMessages.frame, "Acces: port ocupat : \"" + portName + "\"", UiStrings.nuPotContinua);
            setStopRequested(true);
         } catch (Exception e) {
            Logger.logException(this, e);
            // Any other exception is logged and ends the session the same way, which also tells
            // the sender and online threads to stop.
            setStopRequested(true);
         }
         // port stays null when opening failed, so only a port that was actually opened is closed.
         if (port != null) {
            port.close();
         }

         try {
            // The 10 s pause gives the sender and the once-a-second online threads time to see the
            // stop flag before the next pass clears it.
            Thread.sleep(10000L);
         } catch (InterruptedException e) {
         }

         String msg = "Soyal Logic : reconnecting !!";
         System.out.println(msg);
         Logger.logInfo(this, msg);
      }
   }
}
