/*
 * Fills the panel's details field when a client is picked, showing the identity-card CNP or else
 * the client's address.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersFizica;

final class PatientSelectionHandler implements PersFizicaSelectionListener
{
    private ClientPickerPanel prnt;
    
    PatientSelectionHandler(ClientPickerPanel p)
    {
        this.prnt = p;
    }
    
    @Override
    public final void onSelected(final ClientPersFizica client)
    {
        int buletinId;
        
        // A null selection leaves the previous text in place.
        if(client != null)
        {
            // A positive id is looked up in AppContext for its CNP; zero or a negative id shows
            // the address instead.
            buletinId = client.getIdBuletin();
            //in cazul pacientilor cu carte de identitate se afiseaza cnp-ul
            if(buletinId > 0)
            { 
                prnt.cnp.setText("CNP:" + AppContext.getInstance().getBiCi(buletinId).getCnp());
            }
            //altfel se afiseaza doar adresa
            else
            {
                prnt.cnp.setText("Adresa:" + client.getAddress1());
            }
        }
    }
}
