/*
 * Any action it receives calls generateReport on the report passed to its constructor, without
 * reading the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;

public final class ReportSecondActionListener implements ActionListener 
{
	private PersFizicaReport prnt;

    public ReportSecondActionListener(PersFizicaReport patientBenefitSummaryReport) 
    {
        this.prnt = patientBenefitSummaryReport;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) 
    {
        prnt.generateReport();
    }
}
