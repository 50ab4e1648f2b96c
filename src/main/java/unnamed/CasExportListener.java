/*
 * Menu action that exports the scale codes in the CAS format: after a confirmation it calls the
 * menu's export logic with a CasExportFormat, warns when the filled vector is not empty, reports
 * the saved file or a failure, and then offers to start the scale program if a scale path is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Exports the scale codes for CAS
 */
final class CasExportListener implements ActionListener
{
    /**
     * menu
     */
    private ScaleExportMenuListener menu;

    /**
     * @param instance instance
     */
    CasExportListener(ScaleExportMenuListener instance)
    {
        super();
        menu = instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Returning here leaves no file written and no dialogs beyond the confirmation.
        if (DialogUtils.confirm(menu.component, "Salvam codurile cantar pentru CAS", UiStrings.confirmare) == false)
        {
            return;
        }

        Vector exportedProductIds = new Vector();

        StringBuffer logs = new StringBuffer();

        // A new format object is created for each click; the log buffer starts empty here, unlike
        // the Datecs flow.
        String exportFile = menu.logic.export(menu.component, exportedProductIds, logs, new CasExportFormat());

        // Continuing past this warning still proceeds to report the result for the products that
        // were exported.
        if (exportedProductIds.size() > 0)
        {
            boolean c = DialogUtils.confirm(menu.component,
                    "WARNING : Exista produse neexportate ! Consultati logul ! Continuam ", UiStrings.confirmare);
            if (c == false)
            {
                DialogUtils.showError(menu.component, UiStrings.operatieEsuata, UiStrings.eroare);
                return;
            }
        }

        // A null path from export is the only failure signal checked.
        if (exportFile != null)
        {
            DialogUtils.showMessage(menu.component, "Datele au fost salvate la " + exportFile, UiStrings.succes);

        } else
        {
            DialogUtils.showError(menu.component, "Export esuat", UiStrings.eroare);
        }

        // The launch prompt follows both success and failure, gated only by the scale path
        // setting.
        if (ro.prinezo.utils.noarch.Validators.correctString(AppSettings2.getScaleConfig().scalePath) == true)
        {
            if (DialogUtils.confirm(menu.component, "Lansam programul de cantar", UiStrings.confirmare) == true)
            {

                RestLogic.launchScaleProgram();
            }
        }

    }

}
