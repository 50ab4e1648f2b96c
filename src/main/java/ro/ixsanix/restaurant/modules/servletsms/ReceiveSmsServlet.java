/*
 * Accepts SMS messages sent as an xml request parameter, saves them to currentMessages.xml in the
 * temp directory and lets SmsXmlHandler parse that file, answering OK or the error text with its
 * stack trace; POST is handled the same as GET.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

import ro.prinezo.utils.noarch.FileUtils;

import unnamed.SmsXmlHandler;
import unnamed.AppUtils;

public class ReceiveSmsServlet  extends HttpServlet {

    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        doGet(request, response);
    }



    public void doGet(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        StringBuffer responseBuffer = new StringBuffer();
        PrintWriter w2 = null;
        // If the response has already handed out its writer, getOutputStream throws
        // IllegalStateException and that existing writer is used instead.
        try {
            OutputStream os = response.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(os);
            w2 = new PrintWriter( writer );
        }
        catch (IllegalStateException e) {
            w2 = response.getWriter();
            e.printStackTrace();
        }
        // salvam mesajele venite pe fisier si lasam handler-ul de xml sa parseze acel fisier.

        String xml = request.getParameter("xml");
        // Without an xml parameter nothing is saved or parsed and the response body stays empty.
        if (xml != null){

            // The file name is fixed, so each request overwrites the previous file before parsing
            // it.
            String fileName = FileUtils.getTempDir() + File.separator + "currentMessages.xml";
            FileUtils.writeTextToFile(fileName, xml);
            try {
                AppUtils.parseXml(new SmsXmlHandler(), fileName);
                w2.write("OK");
            } catch (SAXException e) {
                e.printStackTrace();
                w2.write("Error " + e.getMessage());
                e.printStackTrace(w2);
            }
        }
        w2.flush();
    }

}
