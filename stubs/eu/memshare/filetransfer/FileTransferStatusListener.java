// Replacement for the Memshare client library (not on Maven Central): the listener given to a file upload.
package eu.memshare.filetransfer;

public interface FileTransferStatusListener {
	void transferred(String fileName, long bytes, boolean ok);
}
