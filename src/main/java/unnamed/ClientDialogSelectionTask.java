/*
 * Task that records the chosen client on a ClientDialog, notifies object listeners of the client
 * id when that id is positive, and then closes the dialog.
 */
package unnamed;

import java.util.Collections;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;

final class ClientDialogSelectionTask implements Task
{
  private ClientDialog dialog;
  private Client client;
  private PersFizicaAddEditPanel panel;

  ClientDialogSelectionTask(ClientDialog dialog, Client client, PersFizicaAddEditPanel panel)
  {
    this.dialog = dialog;
    this.client = client;
    this.panel = panel;
  }

  @Override
  public final void execute()
  {
    // When a client is given, its id is used; otherwise the panel's id for a newly entered client
    // is used. The name comes from the panel in both cases.
    if (client != null)
    {
      dialog.clientId = client.getId();
      dialog.clientName = panel.newClientName;
    }
    else
    {
      dialog.clientId = panel.newClientId;
      dialog.clientName = panel.newClientName;
    }
    // An id of zero or less skips the notification, but the dialog is still disposed.
    if (dialog.clientId > 0)
    {
      RestLogic.getInstance().notifyObjectListeners(703, Collections.singletonMap("id_client_key", dialog.clientId));
    }

    dialog.dispose();
  }
}
