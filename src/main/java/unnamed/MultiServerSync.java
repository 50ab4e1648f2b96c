/*
 * Lazy singleton that fetches one server's status: fetchFromServer calls that server's data
 * endpoint over HTTP, writes the reply to a temporary file named after ip and port, and parses it
 * with MultiServerXmlHandler into a new bean. Missing replies and parse errors are logged rather
 * than thrown, and the returned bean always carries the source bean's ip, port and name.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

/**
 * Sync instances of servers
 */
public final class MultiServerSync
{

    /**
     * Singleton
     */
    private static MultiServerSync      instance;

    private MultiServerSync()
    {
        // disallow
    }

    /**
     * @return MultiServerSync
     */
    public static synchronized MultiServerSync getInstance()
    {
        // getInstance is synchronized, so concurrent first calls create only one instance.
        if (instance == null)
        {
            instance = new MultiServerSync();
        }

        return instance;
    }

    /**
     * Fetches the data of the given server into a new bean
     * 
     * @param instance
     * @return MultiServerBean
     */
    final MultiServerBean fetchFromServer(MultiServerBean instance)
    {
        final int port = instance.getPort();
        final String ip = instance.getIp();

        
        String url="http://"+ip+":"+port+"/system/multiservergetdata?password=YOUR_WEBSERVICE_PASSWORD";

        String xmlResult=HttpClient.get(url);
        
        
        String tempDir = FileUtils.getTempDir();
        String localFile = tempDir + File.separator + ip + "_" + port + ".xml";
        
        MultiServerBean result = new MultiServerBean();

        try
        {
        	// Turning a missing answer into an IOException sends it down the same logging path as
        	// file write errors and skips parsing.
        	if (xmlResult == null)
        		throw new IOException("No answer from " + ip + ":" + port);
        	//dump to file
        	FileUtils.writeTextToFile(localFile, xmlResult);

            // parseXml
            try
            {
                // The handler fills result directly; a parse error leaves whatever fields were
                // already set.
                AppUtils.parseXml(new MultiServerXmlHandler(result), localFile);
            } catch (SAXException saxx)
            {
            	Logger.logException(this, saxx);
            }
        } catch (IOException iox)
        {
            Logger.logException(this, iox);
        }

        
        //punem pe astea cu info existent!
        result.setIp( ip);
        // Set after the try block, so even a failed fetch returns a bean that identifies its
        // server, with the remaining fields left as a fresh bean has them.
        result.setPort(port);
        result.setName(instance.getName());
        
        return result;
    }
}
