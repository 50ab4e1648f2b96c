/*
 * Decides whether a card read at an entry reader opens the door, and records the visit. A card
 * that matches an agent code gets a check-in and is let in at once. Otherwise the card's contracts
 * are searched for one whose type name is among the configured names and whose status is 1, 2 or
 * 3; that contract is consumed and a client access event is published. Each branch that writes to
 * the database ends with commit or rollback on the shared TransactionManager and then a release.
 * Cards with no qualifying contract, or with no contract at all, still publish a status 4 event.
 */
package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;
import ro.ixsanix.acces.AccessAlertInterface;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AgentRegistry;
import unnamed.CheckinStore;
import unnamed.ClientManager;
import unnamed.ContractManager;
import unnamed.OrderedEntry;
import unnamed.ContractType;
import unnamed.DateUtils;
import unnamed.EventPublisher;
import unnamed.StringUtils;
import unnamed.AppSettings;
import unnamed.Agent;
import unnamed.TransactionManager;

public class InReader
extends AccesInterface {
    /**
     * Shared transaction handle. Each writing branch of getResponse commits or rolls back on it
     * and releases it in a finally block.
     */
    private TransactionManager pool;
    /**
     * Contract type names that may grant access, matched case-insensitively against each contract
     * type's name. When this is null or empty, every card that is not an agent code is refused
     * before any contract is looked up.
     */
    private Vector<String> tipContracteName = new Vector<>();
    private AccessAlertInterface alertInterface;
    private String readerName;
    /**
     * Forwarded as the last argument to consumeContract each time a contract grants access.
     */
    private boolean consumeSedinte;

    public AccessAlertInterface getAlertInterface() {
        return this.alertInterface;
    }

    public void setAlertInterface(AccessAlertInterface accessAlertInterface) {
        this.alertInterface = accessAlertInterface;
    }

    /**
     * Uses the simple class name "InReader" as readerName and sets consumeSedinte to true.
     */
    public InReader() {
        this(InReader.class.getSimpleName(), true);
    }

    public InReader(String readerName, boolean consumeSedinte) {
        this.pool = TransactionManager.getInstance();
        this.readerName = readerName;
        this.consumeSedinte = consumeSedinte;
    }

    /**
     * Replaces the list by reference. Passing null or an empty vector makes getResponse refuse
     * every card that is not an agent code.
     */
    @Override
    public void setTipAbonamente(Vector<String> tipContracteName) {
        this.tipContracteName = tipContracteName;
    }

    /**
     * Turns the raw card data into a card number with LoggerFactory$1.getCardNumberOnline and
     * stamps the read with the current time.
     */
    @Override
    public boolean getResponse(short[] cardData) {
        return this.getResponse(LoggerFactory$1.getCardNumberOnline(cardData), new Date());
    }

    /**
     * Returns true only in two cases: the card is an agent code and its check-in commits, or a
     * configured contract with status 1, 2 or 3 is found and its consumption commits. Every other
     * path returns false. Agent codes are checked first, so an agent needs no contract.
     */
    public boolean getResponse(String cardNumber, Date dt) {
        Logger.logDebug(this, "receptionat card:".concat(String.valueOf(cardNumber)));
        Agent stockRow = AgentRegistry.getInstance().findByCode(cardNumber);
        if (stockRow != null) {
            Logger.logDebug(this, "Gasit utilizator: ".concat(String.valueOf(stockRow.name)));
            String details = "";
            try {
                CheckinStore.instance();
                CheckinStore.instance().updateCheckin(stockRow.id, details);
                // The commit comes before the alert, so a failed commit goes to the catch block
                // and no alert is sent for it.
                this.pool.commit();
                if (this.alertInterface != null) {
                    this.alertInterface.logEntry(stockRow, this.readerName, dt);
                }
                return true;
            }
            catch (SQLException e) {
                Logger.logException(this, e);
                try {
                    this.pool.rollback();
                    return false;
                }
                catch (SQLException e1) {
                    Logger.logException(this, e1);
                    return false;
                }
            }
            finally {
                // Runs on both the true and the false return paths, so the transaction is released
                // however the branch exits.
                this.pool.release();
            }
        }
        // This check comes after the agent lookup, so agents still get in when no contract types
        // are configured.
        if (this.tipContracteName == null || this.tipContracteName.size() == 0) {
            Logger.logWarning(this, " Nici un tip de abonament configurat pentru clienti !! Nu dau acces !!");
            return false;
        }
        String dateNow = Formatters.DATE_AND_TIME_FORMAT.format(new Date());
        // Computed once and attached to whichever event this call publishes.
        long validUntil = DateUtils.now().getTime() + DateUtils.dayCount * 60L * 24L;
        // Each entry's weight is used below as a client id, and its rank as a contract type id.
        Vector<OrderedEntry> vector = ContractManager.getInstance().findContracts(cardNumber);
        if (vector.size() > 0) {
            OrderedEntry contractRecord = vector.get(0);
            // The first entry's client is the fallback that gets the "no valid contract" event
            // when the search finds nothing.
            int clientId = contractRecord.weight;
            OrderedEntry bestMatchAbon = null;
            // first contract of a configured type with status 1, 2 or 3 grants access
            search : for (OrderedEntry ab : vector) {
                Logger.logDebug(this, "Analizez " + ab.name + " status : " + ab.statusCode);
                int typeId = ab.rank;
                ContractType tipAbon = ContractManager.getInstance().getTypeData(typeId);
                Logger.logDebug(this, "Tip contract : " + tipAbon.name);
                // A contract whose type matches but whose status is outside 1 to 3 is denied here,
                // and the search moves on. A later contract on the same card can still grant
                // access. Example: a card has two contracts of a configured type with statuses 4
                // and then 2. The first is skipped and the second becomes bestMatchAbon.
                for (String contractName : this.tipContracteName) {
                    if (!tipAbon.name.equalsIgnoreCase(contractName)) {
                        Logger.logDebug(this, "Not matching : contractname=" + contractName + " , tip contract=" + tipAbon.name);
                        continue;
                    }
                    Logger.logDebug(this, "Matching : contractname=" + contractName + " , tip contract=" + tipAbon.name);
                    boolean okContract = false;
                    if (!(ab.statusCode != 1 && ab.statusCode != 2 && ab.statusCode != 3)) {
                        okContract = true;
                    }
                    if (okContract) {
                        Logger.logDebug(this, "ACCES GRANTED");
                        bestMatchAbon = ab;
                        // The labelled break leaves both loops, so the first qualifying contract
                        // in the order findContracts returns is the one used.
                        break search;
                    }
                    Logger.logDebug(this, "ACCES DENIED");
                }
            }
            if (bestMatchAbon != null) {
                Logger.logDebug(this, "Gasit client: " + bestMatchAbon.group + " status: " + bestMatchAbon.statusText);
                // The client comes from the matched contract, which may differ from the first
                // entry used as the fallback.
                clientId = bestMatchAbon.weight;
                boolean ret = true;
                try {
                    Client client = ClientManager.getInstance().loadClient(clientId);
                    Timestamp dateToCheck = CheckinStore.instance().lastCheckin(clientId);
                    // With no earlier check-in, the start of today becomes the reference time
                    // handed to consumeContract.
                    if (dateToCheck == null) {
                        Logger.logWarning(this, "lastCheckin is null . Setting to start of days");
                        dateToCheck = DateUtils.startOfDay();
                    }
                    Logger.logDebug(this, "Gasit client by id: " + client.toString());
                    // Read again on each grant and passed to consumeContract together with the
                    // reference check-in time.
                    int checkinSeconds = AppSettings.getInstance().getInt("abonamenteCheckInSeconds");
                    // Statuses 1, 2 and 3 each publish under their own status code, with the
                    // validity text that consumeContract returns, and leave ret true.
                    switch (bestMatchAbon.statusCode) {
                        case 1: {
                            InReader.publishClientAccessEvent(1, dateNow, client, ContractManager.getInstance().consumeContract(bestMatchAbon, client, dateToCheck, checkinSeconds, cardNumber, this.consumeSedinte), validUntil);
                            break;
                        }
                        case 2: {
                            InReader.publishClientAccessEvent(2, dateNow, client, ContractManager.getInstance().consumeContract(bestMatchAbon, client, dateToCheck, checkinSeconds, cardNumber, this.consumeSedinte), validUntil);
                            break;
                        }
                        case 4: {
                            InReader.publishClientAccessEvent(4, dateNow, client, null, validUntil);
                            ret = false;
                            break;
                        }
                        case 3: {
                            InReader.publishClientAccessEvent(3, dateNow, client, ContractManager.getInstance().consumeContract(bestMatchAbon, client, dateToCheck, checkinSeconds, cardNumber, this.consumeSedinte), validUntil);
                            break;
                        }
                    }
                    // Unlike the agent branch, the alert goes out before the commit, so a rollback
                    // after a failed commit does not undo it.
                    if (this.alertInterface != null) {
                        this.alertInterface.logEntry(client, this.readerName, dt);
                    }
                    this.pool.commit();
                    return ret;
                }
                catch (SQLException e) {
                    Logger.logException(this, e);
                    try {
                        this.pool.rollback();
                        return false;
                    }
                    catch (SQLException e1) {
                        Logger.logException(this, e1);
                        return false;
                    }
                }
                finally {
                    this.pool.release();
                }
            }
            // Reached when contracts exist but none qualifies. The first entry's client gets a
            // status 4 event, and the call returns false even when publishing commits.
            try {
                Client client = ClientManager.getInstance().loadClient(clientId);
                InReader.publishAccessEvent(4, dateNow + " Nici un ab valid pt : " + client.toString() + " card : " + cardNumber, validUntil, client);
                this.pool.commit();
            }
            catch (SQLException e) {
                Logger.logException(this, e);
                try {
                    this.pool.rollback();
                    return false;
                }
                catch (SQLException e1) {
                    Logger.logException(this, e1);
                    return false;
                }
            }
            finally {
                this.pool.release();
            }
            return false;
        }
        // Reached when the card matches neither an agent code nor any contract. The event then
        // carries no "u" client key.
        try {
            InReader.publishAccessEvent(4, dateNow + " Card necunoscut " + cardNumber, validUntil, null);
            this.pool.commit();
        }
        catch (SQLException e) {
            Logger.logException(this, e);
            try {
                this.pool.rollback();
                return false;
            }
            catch (SQLException e1) {
                Logger.logException(this, e1);
                return false;
            }
        }
        finally {
            this.pool.release();
        }
        return false;
    }

    /**
     * Builds a query string from the keys u (client id, only when a client is given), s (status)
     * and t (text), then publishes it on "ACCESS_CONTROL_CHANNEL" with validUntil. Hashtable
     * rejects null values. Both callers build text by concatenation, so it is never null here.
     */
    private static void publishAccessEvent(int status, String text, long validUntil, Client client) throws SQLException {
        Hashtable<String, String> dictionar = new Hashtable<>();
        if (client != null) {
            dictionar.put("u", String.valueOf(client.getId()));
        }
        dictionar.put("s", String.valueOf(status));
        dictionar.put("t", text);
        String payload = StringUtils.toQueryString(dictionar);
        EventPublisher.instance().publish("ACCESS_CONTROL_CHANNEL", payload, validUntil);
    }

    /**
     * Example: dateNow "D", a client whose text is "C" and validity "V" give "D C (valabil V)". A
     * null validity gives "D C".
     */
    private static void publishClientAccessEvent(int status, String dateNow, Client client, String validity, long validUntil) throws SQLException {
        String text = dateNow + " " + client.toString();
        if (validity != null) {
            text = text + " (valabil " + validity + ")";
        }
        InReader.publishAccessEvent(status, text, validUntil, client);
    }
}
