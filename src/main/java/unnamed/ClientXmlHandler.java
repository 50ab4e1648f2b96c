/*
 * Imports client records from SAX-parsed XML into the database through an AppContext. A
 * persoanaJuridica, persoanaFizica, buletin or passport start tag is filled from its attributes by
 * FieldDefinition.applyAttributes. It is then matched against stored rows by fiscal id or sync
 * code and inserted, updated or deleted, with its own commit or rollback and a release in finally.
 * The client field holds the last person handled, and buletin and passport elements attach new
 * documents to it, so they must follow a persoanaFizica element. At endDocument that client is
 * optionally saved again, committed and announced through a notification.
 */
package unnamed;

import java.sql.Date;
import java.sql.ResultSet;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Logger;

public final class ClientXmlHandler extends DefaultHandler
{

	/**
	 * Supplies the database connection, the DAO and the insert, update and delete operations used
	 * for each element.
	 */
	private AppContext importer;
	/**
	 * The last client processed. It stays null until a person element gets far enough to set it;
	 * while it is null, endDocument does nothing.
	 */
	private Client client = null;
	
	public ClientXmlHandler(AppContext importer)
	{
		this.importer = importer;
	}

	@Override
	public final void endDocument()
	{
		// this event is fired ONLY once
		if (client != null)
		{
			// The notification is sent only when both the save and the commit completed.
			boolean success = false;
			try
			{
				// With AppSettings2.saveOnSync false, only the commit runs.
				if(AppSettings2.saveOnSync) importer.saveClient(client);
				importer.database.commit();
				success = true;
			} catch (java.sql.SQLException e) {
				Logger.logException(this, e);
				try 
				{
					importer.database.rollback();
				} catch (java.sql.SQLException e2) {
					Logger.logException(this, e);
				}
			}
			finally
			{
				// Runs after a failed commit or rollback too, so the connection is handed back in
				// every case.
				importer.database.release();
			}
			if(success)
			{
				if (client instanceof ClientPersFizica)
                {
                    // The notification kind follows the runtime type of the last client: persons
                    // and companies use separate refresh targets and ids.
                    NotificationManager.getInstance().send(MessageLevel.WARN, 
                    	"Persoane fizice noi sau actualizate", "singleton|ro.ixsanix.notifications.NotificationLogic|persFiziceRefresh", Boolean.TRUE, "syncnotifp");
                }
                else if (client instanceof ClientPersJuridica)
                {
                    NotificationManager.getInstance().send(MessageLevel.WARN, "Persoane juridice noi sau actualizate",
                        "singleton|ro.ixsanix.notifications.NotificationLogic|persJuridiceRefresh", Boolean.TRUE, "syncnotifj");
                }
			}
		}
	}

	@Override
	public final void startElement(String ns, String localname, String qname, Attributes attrs)
	{
		if (qname.equalsIgnoreCase("persoanaJuridica"))
		{
			ClientPersJuridica c = new ClientPersJuridica();
			try 
			{
				// Fills the new company from the element's attributes by reflection. A reflection
				// failure skips the element and is only logged.
				FieldDefinition.applyAttributes(c, attrs);

				String groups = attrs.getValue("groups");
				try
				{
					// parseGroups turns the groups attribute into the form that the insert and
					// update calls take.
					String g = importer.parseGroups(groups);
					// Companies are matched by fiscal id. If several match, only the first is
					// used.
					Vector lst = AppContext.getInstance().findClientsByFiscalId(c.getCui());
					if (lst.size() > 0)
					{
						ClientPersJuridica pj = (ClientPersJuridica) lst.get(0);
						// Copying the stored ids makes the update or delete act on the existing
						// rows rather than create new ones.
						c.setIdPersJuridica(pj.getIdPersJuridica());
                        c.setId(pj.getId());
						
						// client exists, but he is deleted
						if(c.getStatus() == 2) 
						{
							importer.deletePersJuridica(c);
							client = c;
						}
						else
							importer.updatePersJuridica(c, g);
					}
					else
						importer.insertPersJuridica(c, g);
					// Set on every branch, so endDocument sees the company just handled.
					client = c;

					importer.database.commit();
					// Set only after a successful commit; an SQLException skips it.
					importer.juridiciChanged = true;
				} catch (java.sql.SQLException e) {
					Logger.logException(this, e);
					try 
					{
						importer.database.rollback();
					} catch (java.sql.SQLException e2) {
						Logger.logException(this, e2);
					}
				}
				finally 
				{
					importer.database.release();
				}
			} catch (IllegalAccessException e1) {
				Logger.logException(this, e1);
			} catch (java.lang.reflect.InvocationTargetException e2) {
				Logger.logException(this, e2);
			}
		}
		else if (qname.equalsIgnoreCase("persoanaFizica"))
		{
			ClientPersFizica c = new ClientPersFizica();
			try 
			{
				FieldDefinition.applyAttributes(c, attrs);
				String groups = attrs.getValue("groups");
				ClientPersFizica pf = null;
				try 
				{
					String g = importer.parseGroups(groups);
					ClientiDao dao = importer.getClientiDao();
					// Persons are matched by their sync code through a prepared statement held by
					// the DAO. At most the first row is read.
					dao.findPersFizicaByCodSyncStmt.setString(1, c.getCodSyncPersFizica());
					ResultSet rs = dao.findPersFizicaByCodSyncStmt.executeQuery();
					if (rs.next())
						pf = ClientiDao.readPersFizica(rs);
					rs.close();
					if(pf != null)
					{
						// For a deletion, the stored record, not the incoming one, is passed on
						// and kept as the current client.
						if(c.getStatus() == 2)
						{
							importer.deletePersFizica(pf);
							client = pf;
						}
						else
						{
							c.setIdPersFizica(pf.getIdPersFizica());
							c.setId(pf.getId());
							// The document ids come from the stored row, so the update keeps the
							// existing buletin and passport links.
							c.setIdBuletin(pf.getIdBuletin());
							c.setIdPassport(pf.getIdPassport());
							client = c;
							try 
							{
								importer.updatePersFizica(c, null, g);
							}
							catch(java.io.FileNotFoundException fnfe)
							{
								// A missing file is only logged, and the transaction still commits
								// below.
								Logger.logException(this, fnfe);
							}
						}
					}
					else 
					{
						// A new person is created through the client manager, given its groups and
						// linked to its sync codes, so later imports find it by sync code.
						int idClient = AppContext.getClientManager().addContact(c.getLastname(), c.getFirstname(), 
							c.getAddress1(), c.getIdCountry(), c.getCity(), c.getIdBuletin(), c.getIdPassport(), 
							c.getIdPersJuridica(), c.getTelefonFix(), c.getFax(), c.getTelefonMobil(), 
							c.getEmail(), c.getPaginaWeb(), c.getLoculNasterii(),
							c.getCetatenie(), c.getNationalitate(), c.getDataNasterii(), null, c.getDataNumelui(), c.getObservatii()
						);
						importer.setGroups(idClient, g);
						// Shadows the field. The freshly loaded record supplies the generated ids
						// that are copied onto c.
						ClientPersFizica client = (ClientPersFizica) AppContext.getInstance().getClient(idClient);
						importer.getClientiDao().linkFizicaSync(client.getIdPersFizica(), c.getCodSyncPersFizica());
						importer.linkClientSync(client.getId(), c.getCodSyncClient());
						c.setIdPersFizica(client.getIdPersFizica());
						c.setId(client.getId());
						// The this qualifier is needed because the local variable above hides the
						// field.
						this.client = c;
					}

					importer.database.commit();
					importer.fiziceChanged = true;
				}
				catch (Exception e) 
				{
					Logger.logException(this, e);
					try 
					{
						importer.database.rollback();
					} catch (java.sql.SQLException e2) {
						Logger.logException(this, e2);
					}
				}
				finally
				{
					importer.database.release();
				}
			}catch (java.lang.reflect.InvocationTargetException e0) {
				e0.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		else if (qname.equalsIgnoreCase("buletin"))
		{
			// Placeholder values that applyAttributes overwrites from the element's attributes.
			BiCi b = new BiCi(-1,"","","","");
			try 
			{
				FieldDefinition.applyAttributes(b, attrs);
			
				// An identity card already known by its sync code is updated in place. Otherwise
				// it is inserted and linked to the current client.
				BiCi bi = importer.findBuletinByCodSync(b.getCodSync());
				if(bi != null)
				{
					try
					{
						ClientiDao dao = importer.getClientiDao();
						dao.updateBuletinStmt.setString(1, b.getCnp());
						dao.updateBuletinStmt.setString(2, b.getSeria());
						dao.updateBuletinStmt.setString(3, b.getNumarul());
						dao.updateBuletinStmt.setString(4, b.getSectia());
						// A missing date is stored as SQL NULL. A present one is converted to
						// java.sql.Date from its millisecond time.
						if (b.getDataEliberarii() != null)
							dao.updateBuletinStmt.setDate(5, new Date(b.getDataEliberarii().getTime()));
						else
							dao.updateBuletinStmt.setNull(5, java.sql.Types.DATE);
						if (b.getDataExpirarii() != null)
							dao.updateBuletinStmt.setDate(6, new Date(b.getDataExpirarii().getTime()));
						else
							dao.updateBuletinStmt.setNull(6, java.sql.Types.DATE);
						// The sync code is the last parameter and picks the row that the update
						// changes.
						dao.updateBuletinStmt.setString(7, b.getCodSync());
						dao.updateBuletinStmt.execute();
						importer.database.commit();
					} catch (java.sql.SQLException e) {
						Logger.logException(importer, e);
						try 
						{
							importer.database.rollback();
						} catch (java.sql.SQLException e2) {
							Logger.logException(importer, e);
						}
					}
					finally 
					{
						importer.database.release();
					}
				}
				else 
				{
					// The new id is set on the current client, which must be a ClientPersFizica,
					// and the person row is then updated to point at it.
					int idBuletin = importer.insertBuletin(b.getSeria(), b.getCnp(), b.getNumarul(), b.getSectia(), b.getDataEliberarii(), b.getDataExpirarii(), b.getCodSync());
					((ClientPersFizica) client).setIdBuletin(idBuletin);
				
					try 
					{
						importer.updatePersFizica((ClientPersFizica) client);
						importer.database.commit();
					} catch (java.sql.SQLException e) {
						Logger.logException(this, e);
						try 
						{
							importer.database.rollback();
						} catch (java.sql.SQLException e2) {
							Logger.logException(this, e);
						}
					}
					finally 
					{
						importer.database.release();
					}
				} 
			}catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (java.lang.reflect.InvocationTargetException e2) {
				e2.printStackTrace();
			}
		}
		else if (qname.equalsIgnoreCase("passport"))
		{
			AltAct a = new AltAct(-1,"","");
			try 
			{
				FieldDefinition.applyAttributes(a, attrs);
			
				AltAct act = importer.findPassportByCodSync(a.getCodSync());
				if (act != null)
				{
					// A stored passport equal to the incoming one is left untouched, so no update
					// runs.
					if (!act.equals(a))
					{
						try
						{
							ClientiDao dao = importer.getClientiDao();
							dao.updatePassportStmt.setString(1, a.getSeria());
							if (a.getDataEliberarii() != null)
								dao.updatePassportStmt.setDate(2, new Date(a.getDataEliberarii().getTime()));
							else
								dao.updatePassportStmt.setNull(2, java.sql.Types.DATE);
							if (a.getDataExpirarii() != null)
								dao.updatePassportStmt.setDate(3, new Date(a.getDataExpirarii().getTime()));
							else
								dao.updatePassportStmt.setNull(3, java.sql.Types.DATE);
							dao.updatePassportStmt.setString(4, a.getTipAct());
							dao.updatePassportStmt.setString(5, a.getCodSync());
							dao.updatePassportStmt.execute();
							importer.database.commit();
						} catch (java.sql.SQLException e) {
							Logger.logException(importer, e);
							try 
							{
								importer.database.rollback();
							} catch (java.sql.SQLException e2) {
								Logger.logException(importer, e);
							}
						}
						finally 
						{
							importer.database.release();
						}
					}
				}
				else
				{
					// Linked the same way as the identity card: the new passport id goes onto the
					// current person, then that person row is updated.
					int idPassport = importer.insertPassport(a.getSeria(), a.getDataEliberarii(), a.getDataExpirarii(), a.getTipAct(), a.getCodSync());
					((ClientPersFizica) client).setIdPassport(idPassport);
				
					try 
					{
						importer.updatePersFizica((ClientPersFizica) client);
						importer.database.commit();
					} catch (java.sql.SQLException e) {
						Logger.logException(this, e);
						try 
						{
							importer.database.rollback();
						} catch (java.sql.SQLException e2) {
							Logger.logException(this, e);
						}
					}
					finally 
					{
						importer.database.release();
					}
				}
				 
			}catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (java.lang.reflect.InvocationTargetException e2) {
				e2.printStackTrace();
			}
		}
	}
}
