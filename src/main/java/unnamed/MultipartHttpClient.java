/*
 * Streams a multipart/form-data request. The constructor opens the connection and its output
 * stream. Fields and files are then written as parts in call order, and finishAndRead writes the
 * closing boundary and returns the response lines. Text goes through the PrintWriter while file
 * bytes go straight to the stream, so each step flushes before the other is used. finishAndRead
 * closes the writer, so it must come last.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class MultipartHttpClient {
   private final String boundary;
   private HttpURLConnection connection;
   private String charset;
   private OutputStream outputStream;
   private PrintWriter writer;

   public MultipartHttpClient(String requestURL, String charset) throws IOException {
      this.charset = charset;
      // Built from the current time in milliseconds, and it must not appear inside any part's
      // content.
      this.boundary = "===" + System.currentTimeMillis() + "===";
      URL url = new URL(requestURL);
      this.connection = (HttpURLConnection)url.openConnection();
      this.connection.setUseCaches(false);
      this.connection.setDoOutput(true);
      this.connection.setDoInput(true);
      this.connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
      this.connection.setRequestProperty("User-Agent", "Upload Agent");
      this.connection.setRequestProperty("Test", "Bonjour");
      // getOutputStream connects, so every request property has to be set before this line.
      this.outputStream = this.connection.getOutputStream();
      // Auto-flush acts only on println, printf and format, none of which is called here, hence
      // the explicit flush calls.
      this.writer = new PrintWriter(new OutputStreamWriter(this.outputStream, charset), true);
   }

   public final void addFormField(String name, String value) {
      this.writer.append("--" + this.boundary).append("\r\n");
      this.writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append("\r\n");
      this.writer.append("Content-Type: text/plain; charset=" + this.charset).append("\r\n");
      this.writer.append("\r\n");
      this.writer.append(value).append("\r\n");
      this.writer.flush();
   }

   public final void addFilePart(String fieldName, File uploadFile) throws IOException {
      String fileName = uploadFile.getName();
      this.writer.append("--" + this.boundary).append("\r\n");
      this.writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append("\r\n");
      this.writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append("\r\n");
      this.writer.append("Content-Transfer-Encoding: binary").append("\r\n");
      this.writer.append("\r\n");
      // Flushing before the raw bytes keeps the part headers ahead of the file content in the
      // stream.
      this.writer.flush();
      FileInputStream inputStream = new FileInputStream(uploadFile);
      byte[] buffer = new byte[4096];

      int bytesRead;
      while((bytesRead = inputStream.read(buffer)) != -1) {
         this.outputStream.write(buffer, 0, bytesRead);
      }

      this.outputStream.flush();
      inputStream.close();
      this.writer.append("\r\n");
      this.writer.flush();
   }

   public final void addHeader(String name, String value) {
      // Writes into the request body at its current position, not into the HTTP headers, which
      // were fixed in the constructor.
      this.writer.append(name + ": " + value).append("\r\n");
      this.writer.flush();
   }

   public final List<String> finishAndRead() throws IOException {
      List<String> response = new ArrayList<>();
      this.writer.append("\r\n").flush();
      this.writer.append("--" + this.boundary + "--").append("\r\n");
      // Closing the writer also closes the connection's output stream, so no part can be added
      // afterwards.
      this.writer.close();
      int status;
      // Only 200 counts as success; any other code, other 2xx codes included, raises IOException
      // and the body is not read.
      if ((status = this.connection.getResponseCode()) == 200) {
         // No charset is given, so response lines are decoded with the platform default rather
         // than the charset passed in.
         BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));

         String line;
         while((line = reader.readLine()) != null) {
            response.add(line);
         }

         reader.close();
         this.connection.disconnect();
      } else {
         throw new IOException("Server returned non-OK status: " + status);
      }

      return response;
   }
}
