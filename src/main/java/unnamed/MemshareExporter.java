/*
 * Wraps the MemshareClient singleton. login connects and records the outcome in static state,
 * saveDocumentNode builds a chain of folder nodes for a document, and uploadFile stores a file
 * under a node. All state is static, so setRootNodeName and setSubfolderName must be called before
 * saveDocumentNode. The id that saveDocumentNode returns can be passed to uploadFile as the parent
 * node.
 */
package unnamed;

import eu.memshare.export.main.MemshareClient;
import eu.memshare.filetransfer.FileTransferStatusListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ro.prinezo.utils.noarch.Formatters;

public final class MemshareExporter 
{
    private static MemshareExporter instance = null;
    private static boolean connected = false;
    private static String rootNodeName;
    private static String subfolderName;
    
    public static MemshareExporter getInstance()
    {
        return instance;
    }

    /**
     * Always creates and returns a new instance, even when the connection failed; check
     * isConnected for the outcome.
     */
    public static MemshareExporter login(String username, String password, String remoteHost, String apiKey)
    {
        Boolean result;
        
        // These are JVM-wide system properties, not settings of this client alone, and they are
        // set before loginAndConnect runs.
        System.setProperty("javax.net.ssl.trustStore", "mySrvKeystore");
        System.setProperty("javax.net.ssl.trustStorePassword", "<keystore-password>");
        System.setProperty("javax.net.ssl.keyStore", "mySrvKeystore");
        System.setProperty("javax.net.ssl.keyStorePassword","<keystore-password>");
        
        try
        {
            result = MemshareClient.getInstance().loginAndConnect(username, password, remoteHost, apiKey);
            System.out.println("Conexiune la memshare : " + result);
            // connected changes only here; when a URISyntaxException is thrown, it keeps its
            // previous value.
            connected = result;
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        instance = new MemshareExporter();
        return instance;
    }
    
    public static boolean isConnected()
    {
        return connected;
    }
    
    private MemshareExporter()
    {
    }
    
    public static void setRootNodeName(String root)
    {
    	rootNodeName = root;
    }
    
    public static void setSubfolderName(String subfolder)
    {
    	subfolderName = subfolder;
    }
    
    /**
     * Ierarhia nodurilor create: 
     *							rootNodeName ->  subfolderName -> tipInregistrareArhiva -> anul -> 
     *							-> luna -> ziua -> numeDocument (cu continutul aferent campului 'description')
     * 
     * Returneaza id-ul ultimului nod creat 
     */
    public static Long saveDocumentNode(NodeInfo selectedNodeInfo, EventType invoiceRegister)
    {
        Date treatmentDate;
        SimpleDateFormat getYear;
        SimpleDateFormat getMonth;
        SimpleDateFormat getDay;
        Long currentNodeId;
        String node;
       
        // The date nodes come from the current time, not from any date in the node info.
        treatmentDate = new Date();
        getYear = new SimpleDateFormat("yyyy");
        // The month node holds the month name in the default locale followed by the year, so the
        // months of different years get different names.
        getMonth = new SimpleDateFormat("MMMM yyyy");
        getDay = Formatters.DATE_FORMAT;
        
        // Each saveMemshareNode call takes the previous call's id as its parent, giving the chain
        // root, subfolder, event title, year, month, day, document title. The root is given a null
        // parent.
        currentNodeId = MemshareClient.getInstance()
        		.saveMemshareNode(null, MemshareExporter.rootNodeName);
        currentNodeId = MemshareClient.getInstance()
        		.saveMemshareNode(currentNodeId, subfolderName);
        
        
        node = invoiceRegister.title;
        currentNodeId = MemshareClient.getInstance().saveMemshareNode(currentNodeId, node);
        
        
        node = getYear.format(treatmentDate);
        currentNodeId = MemshareClient.getInstance().saveMemshareNode(currentNodeId, node);
        
        
        node = getMonth.format(treatmentDate);
        currentNodeId = MemshareClient.getInstance().saveMemshareNode(currentNodeId, node);
        
        
        node = getDay.format(treatmentDate);
        currentNodeId = MemshareClient.getInstance().saveMemshareNode(currentNodeId, node);
        
        
        node = selectedNodeInfo.title;
        currentNodeId = MemshareClient.getInstance().saveMemshareNode(currentNodeId, node);
        System.out.println("Id nod = " + currentNodeId);

        // The description is attached only to the last node, the one named after the document, and
        // that node's id is returned.
        MemshareClient.getInstance().saveMemshareDescription(currentNodeId, selectedNodeInfo.description);
        return currentNodeId;
    }
    
    /**
     * Returns the client's result, or false when the file cannot be found; in that case the
     * exception is printed.
     */
    public static Boolean uploadFile(Long parentNode, File file, FileTransferStatusListener listener)
    {
        Boolean result = false;
        try
        {
            result = MemshareClient.getInstance().saveMemshareFile(parentNode, file, listener);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
