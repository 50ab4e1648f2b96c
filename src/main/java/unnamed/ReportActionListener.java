/*
 * Forwards any action it receives to the report's generateReport without reading the event; the
 * report is fixed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;

public final class ReportActionListener implements ActionListener 
{
    private PersFizicaReport receiver;
    
    public ReportActionListener(PersFizicaReport receiver)
    {
        this.receiver = receiver;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) 
    {
        receiver.generateReport();
    }
}
