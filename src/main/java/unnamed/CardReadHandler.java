/*
 * Handles a card code read from a card reader. While the owner is busy, it only notifies listeners
 * with code 704 and a message. Otherwise it looks up the client under "public" and adds a balance
 * for each key in AppBootstrap.startupMessages. It then stores the card code, registers the client
 * and makes it current, and notifies code 702. Finally it commits, rolls back on SQLException and
 * releases the transaction.
 */
package unnamed;

import java.sql.SQLException;

import ro.prinezo.cashkiosk.gui.MainFrame;
import ro.prinezo.utils.noarch.Logger;

final class CardReadHandler implements CardListener {
	private ClientDaoHolder owner;

	CardReadHandler(ClientDaoHolder controller) {
		owner = controller;
	}

	@Override
	public final void handle(Object o) {
		String cardCode = (String) o;
		Logger.logDebugVerbose(ClientDaoHolder.class.getName(), "Citit card : " + cardCode);
		// A read that arrives while busy is dropped rather than queued; the card must be read
		// again later.
		if (owner.busy.get()) {
			owner.notifyObjectListeners(704, MainFrame.getMessage(MessageKey.tranzactieInLucru, new String[0]));
		} else {
			try {
				PromotionService.refresh();
				ClientBean client;
				if ((client = owner.findClient(cardCode, "public")) != null) {
					owner.sessionState.get();
					// The current client is cleared before balances are merged and set again only
					// at the end, so listeners never see a half-filled client as current.
					owner.setCurrentClient(null);
					owner.setLastReadTime(System.currentTimeMillis());
					// Each key gets its own lookup; keys with no client row are skipped, so their
					// balance stays as the public lookup left it.
					for (String valute : AppBootstrap.startupMessages) {
						ClientBean client1;
						if ((client1 = owner.findClient(cardCode, valute)) != null) {
							client.putSold(valute, client1.getSold(valute).doubleValue());
						}
					}
					client.cardCode = cardCode;
					ClientDaoHolder.registerClient(client);
					owner.setCurrentClient(client);
					Logger.logDebug(owner, "S-a autentificat : " + client.clientName + " CAS " + client.casCode + " card " + cardCode + " sold " + client.getSold("public"));
					owner.notifyObjectListeners(702, client);
					owner.showMessage(MainFrame.getMessage(MessageKey.introduBancnota, new String[0]));
				} else {
					Logger.logWarning(owner, "Card not found in DB : " + cardCode);
					owner.showMessage(MainFrame.getMessage(MessageKey.cardNegasit, new String[0]));
				}
				// Commit runs after both the found and the not-found paths; on SQLException the
				// catch rolls back and calls release, and the finally block calls release again.
				owner.transactions.commit();
			} catch (SQLException e) {
				e.printStackTrace();
				try {
					owner.transactions.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				owner.transactions.release();
			} finally {
				owner.transactions.release();
			}
		}
	}
}
