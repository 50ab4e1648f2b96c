/*
 * Refreshable that reloads the company list from the application context into the company add/edit
 * panel each time it is refreshed.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

public final class LoadCompanyListener implements Refreshable
{
  private PersJuridicaAddEditPanel panel;

  public LoadCompanyListener(PersJuridicaAddEditPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void refresh()
  {
    panel.applyCompanies(AppContext.getInstance().getCompanies());
  }
}
