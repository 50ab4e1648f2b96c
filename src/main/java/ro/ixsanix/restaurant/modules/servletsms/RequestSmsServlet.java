/*
 * Returns the pending SMS messages from AppContext as pipe-separated text, a header line followed
 * by one line per message with sequence, number and text, and then hands that same vector back to
 * AppContext for removal; POST is handled the same as GET.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import unnamed.AppContext;
import unnamed.SmsMessage;

public class RequestSmsServlet  extends HttpServlet {

    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        doGet(request, response);
    }



    public void doGet(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        StringBuffer responseBuffer = new StringBuffer();
        PrintWriter w2 = null;
        // If getOutputStream is refused with IllegalStateException because a writer was already
        // taken, the response's writer is used.
        try {
            OutputStream os = response.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(os);
            w2 = new PrintWriter( writer );
        }
        catch (IllegalStateException e) {
            w2 = response.getWriter();
        }
        response.setContentType("text");
        Vector mesaje = AppContext.getInstance().getMessages();
        // generam un text separat prin | cu id, numar, mesaj
        responseBuffer.append("id|nrtel|mesaj\n");

        // When the context returns null, only the header line is sent and nothing is removed.
        if (mesaje != null){
            for (Iterator iterator = mesaje.iterator(); iterator.hasNext();) {
                SmsMessage message = (SmsMessage) iterator.next();
                responseBuffer.append(message.sequence + "|" + message.number + "|" + message.message + "\n");
            }

        }

        w2.write (responseBuffer.toString());
        w2.flush();
        // Removal comes only after the text has been flushed, and it is given exactly the vector
        // that was written out.
        if (mesaje != null){
            AppContext.getInstance().removeMessages(mesaje);
        }
    }

}
