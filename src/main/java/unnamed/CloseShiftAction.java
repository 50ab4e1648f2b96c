/*
 * Popup action that closes the shift on the server shown in a row: it calls that server's
 * shift-close endpoint over HTTP using the bean's ip and port, then hides the popup and re-pings
 * the server so the row shows the state after closing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

/**
 * close shift
 */
final class CloseShiftAction implements ActionListener
{

    /**
     * bean
     */
    private MultiServerBean bean;

    /**
     * menu
     */
    private JPopupMenu      menu;

    /**
     * row
     */
    private int             rowIndex;

    /**
	 * our parent
	 */
	private MultiServerRowListener  owner;

    /**
     * @param listener 
     * @param bean
     * @param menu
     * @param row
     */
    CloseShiftAction(MultiServerRowListener listener,MultiServerBean bean, JPopupMenu menu, int row)
    {
        super();
        owner=listener;
        this.bean = bean;
        this.menu = menu;
        this.rowIndex = row;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        
        MultiServerSync reader = MultiServerSync.getInstance();

        
        final int port = bean.getPort();
        final String ip = bean.getIp();

        // Same query form as the open-orders action; only the endpoint path differs.
        String url="http://"+ip+":"+port+"/system/shiftclose?password=YOUR_WEBSERVICE_PASSWORD";

        // A null result, meaning no answer, is handled the same as any other reply.
        String xmlResult=HttpClient.get(url);
        if(xmlResult!=null && xmlResult.equalsIgnoreCase("OK"))
        {
        	//nothing
        }



        // Closing the menu and refreshing the row happen whatever the server replied.
        menu.setVisible(false);
        MultiServerPanel.pingServerFor(owner.panel,rowIndex, bean);
    }
}
