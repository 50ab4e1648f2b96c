/*
 * Creates a document node from a map of node fields, then uploads each listed file into it and
 * returns "ok". call reads "node_title" and "node_description" into a NodeInfo and saves it
 * through the exporter with the transfer context. The returned node id becomes the target for
 * every upload.
 */
package unnamed;

import eu.memshare.export.main.MemshareClient;
import eu.memshare.filetransfer.FileTransferStatusListener;

import java.io.File;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

final class FileUploadTask implements Callable {
   private Map nodeData;
   private EventType transferContext;

   FileUploadTask(ExecutorHolder holder, Map nodeData, EventType transferContext) {
      this.nodeData = nodeData;
      this.transferContext = transferContext;
   }

   public final Object call() {
      Map data = this.nodeData;
      NodeInfo info = new NodeInfo();
      info.title = (String)data.get("node_title");
      info.description = (String)data.get("node_description");
      MemshareExporter.getInstance();
      Long nodeId = MemshareExporter.saveDocumentNode(info, this.transferContext);
      Vector files;
      // Uploads run only when the map holds a "node_files" Vector and the save returned an id.
      if((files = (Vector)this.nodeData.get("node_files")) != null && nodeId != null) {
         for(Object path : files) {
            File file;
            // Paths that do not exist or that name directories are skipped without notice.
            if((file = new File((String)path)).exists() && file.isFile()) {
               FileTransferStatusListener listener = MemshareClient.buildFileTransferListener();
               MemshareExporter.getInstance();
               MemshareExporter.uploadFile(nodeId, file, listener);
            }
         }
      }

      return "ok";
   }
}
