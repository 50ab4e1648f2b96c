/*
 * Keeps the allowed client entries and their ids. On construction it starts a named accept thread
 * on the given port, and that thread uses this object for both entry and request checks.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class PdaServer implements AllowedEntryChecker, RequestChecker {
   /**
    * Maps each allowed id to itself so a request check is a single lookup by id.
    */
   private Hashtable<Integer, Integer> idIndex = new Hashtable<>();
   int port;
   private Vector<ClientEntry> allowedEntries;

   public PdaServer(Vector sharedData, Vector<ClientEntry> allowedEntries, int port) {
      this.port = port;
      this.allowedEntries = allowedEntries;

      for(ClientEntry entry : allowedEntries) {
         this.idIndex.put(entry.id, entry.id);
      }

      Thread acceptThread;
      (acceptThread = new ServerAcceptThread(this, this, sharedData)).setName("Pda5ServerThread");
      acceptThread.start();
   }

   public final boolean isAllowed(ClientEntry entry) {
      return this.allowedEntries.contains(entry);
   }

   public final boolean isRequestAllowed(IncomingRequest request) {
      return this.idIndex.get(request.id) != null;
   }
}
