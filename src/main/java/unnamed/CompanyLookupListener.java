/*
 * Button handler that looks up company data by the tax code typed in the company panel, using
 * today's date, and spreads the returned field map over three fillers of the panel. If the lookup
 * returns an empty map, or the service is not configured, an error dialog is shown instead.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Map;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;
import ro.ixsanix.restaurant.logic.RestLogic;

public final class CompanyLookupListener implements ActionListener
{
  private PersJuridicaAddEditPanel panel;
  private Component parent;

  public CompanyLookupListener(PersJuridicaAddEditPanel panel, Component parent)
  {
    this.panel = panel;
    this.parent = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent actionEvent)
  {
    AnafService service = RestLogic.getInstance().anafService;

    if (service != null)
    {
      Map fields = service.lookup(PersJuridicaAddEditPanel.getCompanyFields(panel).cuiField.getText(), new Date());

      // An empty map counts as a failed lookup; the message points to settings, connectivity or
      // service maintenance as likely causes.
      if (fields.size() > 0)
      {
        PersJuridicaAddEditPanel.getVatFiller(panel).applyAddressFields(fields);
        PersJuridicaAddEditPanel.getFieldsFiller(panel).applyFields(fields);
        PersJuridicaAddEditPanel.getCompanyFields(panel).applyAddressFields(fields);
      }
      else
      {
        DialogUtils.showMessage(parent, "Operatie esuata. Daca configurarile si internetul sunt OK e foarte probabil sa fie serviciul ANAF in mentenanta ! ", UiStrings.eroare);
      }
    }
    else
    {
      DialogUtils.showMessage(parent, "Modul neactivat", UiStrings.nuPotContinua);
    }
  }
}
