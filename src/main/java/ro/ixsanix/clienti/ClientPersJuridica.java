/*
 * Holds a company client's identification, bank, agent, credit and accounting data on top of the
 * shared Client fields, and presents it in three forms: a contact sheet separated by a
 * caller-chosen line separator, a compact string of missing-data warnings, and a JSON object keyed
 * by integer name codes. getDateContact and getProblems run the same presence checks through
 * Validators.correctString, and both read the client's groups through AppContext.getInstance().
 * toJson writes this class's fields and then Client's fields into one object. fromJson maps each
 * incoming name to a code and lets fromJsonField fill one field or pass the code on to Client. The
 * two sides stay compatible only while each field keeps the same code in toJsonBody and
 * fromJsonField.
 */
package ro.ixsanix.clienti;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppContext;
import unnamed.Agent;
import unnamed.AgentRegistry;
import unnamed.GsonAdapters;
import unnamed.Contactable;
import unnamed.JsonFieldReader;
import unnamed.EnumCodeWriter;
import unnamed.Group;

/**
 * Ordering and text form both come from the company name: toString returns it, compareTo sorts on
 * it ignoring case, and the long constructor derives fullNameLowerCase from it.
 */
public class ClientPersJuridica extends Client implements Contactable, Comparable, ExportedByXml {
    private String companyName;
    private String cui;
    private String j;
    private String bank;
    private String bankIban;
    private String alias;
    private String punctDeLucru;
    private String persoanaContact;
    private String observatii;
    /**
     * Not a constructor argument, so objects built with the long constructor start at 0 until the
     * setter or JSON code 74 assigns it.
     */
    private int legalReprezentativeId;
    private int idPersJuridica;
    /**
     * getDateContact and getProblems treat only values above zero as an assigned agent.
     * getDateContact looks such an id up in AgentRegistry, and zero or a negative value is
     * reported as NO AGENT.
     */
    private int idAgent;
    private int nrZileScadenta;
    private double credit, garantie;
    /**
     * fullNameLowerCase is filled by the long constructor and by JSON code 564 only.
     * setCompanyName does not touch it, so it keeps the company name as it was at that moment.
     */
    private String codFurnizor, codClient, analiticFurnizor, analiticClient, fullNameLowerCase;
    /**
     * Serialized under code 170 but compared in neither equals nor hashCode, so two clients
     * differing only in this value compare equal.
     */
    private String codSyncPersJuridica;

    public String getCodSyncPersJuridica() {
        return codSyncPersJuridica;
    }

    public void setCodSyncPersJuridica(String codSyncPersJuridica) {
        this.codSyncPersJuridica = codSyncPersJuridica;
    }

    public void setIdPersJuridica(int idPersJuridica) {
        this.idPersJuridica = idPersJuridica;
    }
// Constructors

    public ClientPersJuridica(int id, int idPersJuridica, String companyName, String cui, String j,
                              String code, String address, String bank, String bankIban, int idCity, String punctDeLucru,
                              String phone1, String phone2, String fax, String email, String webpage,
                              String persoanaContact, double garantie, int idAgent,
                              String observatii, int nrZileScadenta, double credit, String codFurnizor,
                              String codClient, String analiticFurnizor, String analiticClient, String alias, Timestamp lastUpdate, int rev) {
        // Address, phones, fax, email, web page, last update time and city id are handed to
        // Client. The remaining values are stored in this class below.
        super(id, null, address, 0, phone1, fax, phone2, email, webpage, lastUpdate, idCity);
        this.idPersJuridica = idPersJuridica;
        this.companyName = companyName;
        this.cui = cui;
        this.j = j;
        this.bank = bank;
        this.bankIban = bankIban;
        this.punctDeLucru = punctDeLucru;
        this.persoanaContact = persoanaContact;
        this.garantie = garantie;
        this.idAgent = idAgent;
        this.observatii = observatii;
        this.nrZileScadenta = nrZileScadenta;
        this.credit = credit;
        this.codClient = codClient;
        this.analiticClient = analiticClient;
        this.codFurnizor = codFurnizor;
        this.analiticFurnizor = analiticFurnizor;
        this.alias = alias;
        // Must run after companyName is assigned, since toString returns companyName. For example,
        // "Alfa SRL" is stored as "alfa srl".
        fullNameLowerCase = toString().toLowerCase();
    }

    /**
     * Leaves every field at its Java default (null strings, zero numbers), so an instance can be
     * filled afterwards, for example field by field through fromJson.
     */
    public ClientPersJuridica() {
    }

// Getters+setters

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCodFurnizor() {
        return codFurnizor;
    }

    public void setCodFurnizor(String codFurnizor) {
        this.codFurnizor = codFurnizor;
    }

    public String getCodClient() {
        return codClient;
    }

    public void setCodClient(String codClient) {
        this.codClient = codClient;
    }

    public String getAnaliticFurnizor() {
        return analiticFurnizor;
    }

    public void setAnaliticFurnizor(String analiticFurnizor) {
        this.analiticFurnizor = analiticFurnizor;
    }

    public String getAnaliticClient() {
        return analiticClient;
    }

    public void setAnaliticClient(String analiticClient) {
        this.analiticClient = analiticClient;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public int getNrZileScadenta() {
        return nrZileScadenta;
    }

    public void setNrZileScadenta(int nrZileScadenta) {
        this.nrZileScadenta = nrZileScadenta;
    }

    public String getObservatii() {
        return observatii;
    }

    public void setObservatii(String observatii) {
        this.observatii = observatii;
    }

    public double getGarantie() {
        return garantie;
    }

    public void setGarantie(double garantie) {
        this.garantie = garantie;
    }

    public String getPunctDeLucru() {
        return punctDeLucru;
    }

    public void setPunctDeLucru(String punctDeLucru) {
        this.punctDeLucru = punctDeLucru;
    }

    public String getPersoanaContact() {
        return persoanaContact;
    }

    public void setPersoanaContact(String persoanaContact) {
        this.persoanaContact = persoanaContact;
    }

    public int getIdPersJuridica() {
        return idPersJuridica;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankIban() {
        return bankIban;
    }

    public void setBankIban(String bankIban) {
        this.bankIban = bankIban;
    }

    /**
     * Reads and writes the city field inherited from Client directly.
     */
    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCui() {
        return cui;
    }

    public void setCui(String cui) {
        this.cui = cui;
    }

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public int getLegalReprezentativeId() {
        return legalReprezentativeId;
    }

    public void setLegalReprezentativeId(int legalReprezentativeId) {
        this.legalReprezentativeId = legalReprezentativeId;
    }

    public int getIdAgent() {
        return idAgent;
    }

    public void setIdAgent(int idAgent) {
        this.idAgent = idAgent;
    }

    /**
     * Returns companyName unchanged, which can be null. The long constructor derives
     * fullNameLowerCase from this value.
     */
    @Override
    public String toString() {
        return companyName;
    }

    /**
     * Orders by company name without regard to case, so "beta" sorts after "Alfa". An argument of
     * another type fails the cast with ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        ClientPersJuridica client = (ClientPersJuridica) o;
        return getCompanyName().compareToIgnoreCase(client.getCompanyName());
    }

    /**
     * Every line is preceded by nl, so the result starts with a separator and has none at the end.
     * Optional data (company name, alias, fixed phone, web page, groups, address) is simply
     * omitted when absent. Required data gets a NO ... !! placeholder line instead.
     */
    @Override
    public String getDateContact(String nl) {
        StringBuffer info = new StringBuffer();
        if (Validators.correctString(companyName)) {
            info.append(nl);
            info.append("Societate: " + companyName);
        }

        if (Validators.correctString(alias)) {
            info.append(nl);
            info.append("Alias: " + alias);
        }

        // CUI and J share one line, which is started before either is checked. With cui "RO1" and
        // no j, the line reads "CUI: RO1 " with a trailing space. The placeholder appears only
        // when correctString rejects the combined text, which stays empty when neither part
        // passed.
        String value = "";
        info.append(nl);
        if (Validators.correctString(cui)) {
            value += "CUI: " + cui + " ";
        }
        if (Validators.correctString(j)) {
            value += "J: " + j + " ";
        }
        if (Validators.correctString(value))
            info.append(value);
        else
            info.append("NO CUI/J !!");

        // Follows the same pattern for bank data, but the IBAN comes before the bank name. For
        // example, IBAN "X1" and bank "B" give "X1 B ".
        value = "";
        if (Validators.correctString(bankIban)) {
            value += bankIban + " ";
        }
        if (Validators.correctString(bank)) {
            value += bank + " ";
        }
        info.append(nl);
        if (Validators.correctString(value))
            info.append(value);
        else
            info.append("NO BANK/IBAN !!");
        // The agent line shows the name held by AgentRegistry for idAgent, not any field of this
        // object.
        if (idAgent > 0) {
            Agent agent = AgentRegistry.getInstance().getAgent(idAgent);
            info.append(nl);
            info.append("Agent: " + agent.name);
        } else {
            info.append(nl);
            info.append("NO AGENT !!");
        }
        Vector v;
        // GetGroups
        v = AppContext.getInstance().getGroups(id);
        if (v.size() > 0) {
            value = "";
            for (int i = 0; i < v.size(); i++) {
                Group group = (Group) v.elementAt(i);
                value += group.name;
                if (i < v.size() - 1) {
                    value += ", ";
                }
            }
            info.append(nl);
            info.append("Grupuri: " + value);
        }
        // Contact person, mobile, fax and email each produce a NO ... !! line when missing. These
        // are the same items getProblems reports.
        if (Validators.correctString(persoanaContact)) {
            info.append(nl);
            info.append("Persoana contact: " + persoanaContact);
        } else {
            info.append(nl);
            info.append("NO Persoana contact !!");
        }
        // Fixed phone and web page are optional and get no placeholder, unlike mobile, fax and
        // email.
        if (Validators.correctString(telefonFix)) {
            info.append(nl);
            info.append("Fix: " + telefonFix);
        }
        if (Validators.correctString(telefonMobil)) {
            info.append(nl);
            info.append("Mobil: " + telefonMobil);
        } else {
            info.append(nl);
            info.append("NO Mobil !!");
        }
        if (Validators.correctString(fax)) {
            info.append(nl);
            info.append("Fax: " + fax);
        } else {
            info.append(nl);
            info.append("NO Fax !!");
        }
        if (Validators.correctString(email)) {
            info.append(nl);
            info.append("Email: " + email);
        } else {
            info.append(nl);
            info.append("NO Email !!");
        }
        if (Validators.correctString(paginaWeb)) {
            info.append(nl);
            info.append("Web: " + paginaWeb);
        }

        // Written only when the inherited adrese list is non-empty. The line joins
        // getAddressAsString and city with a comma.
        if (adrese.size() > 0) {
            info.append(nl);
            info.append("Adresa: " + getAddressAsString() + "," + city);
        }
        return info.toString();
    }

    /**
     * Returns the warnings concatenated with no separator, so a missing alias and email give "NO
     * Alias !!NO Email !!". An empty string means every check passed. Unlike getDateContact, it
     * flags a missing alias and missing groups and ignores company name, fixed phone and web page.
     */
    @Override
    public String getProblems() {
        StringBuffer info = new StringBuffer();
        if (!Validators.correctString(alias)) {
            info.append("NO Alias !!");
        }

        // value is built only to keep getDateContact's rule: the warning fires when neither cui
        // nor j passes correctString.
        String value = "";
        if (Validators.correctString(cui)) {
            value += "CUI: " + cui + " ";
        }
        if (Validators.correctString(j)) {
            value += "J: " + j + " ";
        }
        if (!Validators.correctString(value))
            info.append("NO CUI/J !!");
        value = "";
        if (Validators.correctString(bankIban)) {
            value += bankIban + " ";
        }
        if (Validators.correctString(bank)) {
            value += bank + " ";
        }
        if (!Validators.correctString(value))
            info.append("NO BANK/IBAN !!");
        // Uses the same rule as getDateContact, that only ids above zero count as an assigned
        // agent, but makes no registry lookup.
        if (idAgent <= 0) {
            info.append("NO AGENT !!");
        }
        // GetGroups
        Vector v = new Vector(AppContext.getInstance().getGroups(id));
        if (v.size() <= 0) {
            info.append("NO Group !!");
        }
        if (!Validators.correctString(persoanaContact)) {
            info.append("NO Persoana contact !!");
        }
        if (!Validators.correctString(telefonMobil)) {
            info.append("NO Mobil !!");
        }
        if (!Validators.correctString(fax)) {
            info.append("NO Fax !!");
        }
        if (!Validators.correctString(email)) {
            info.append("NO Email !!");
        }
        return info.toString();
    }

    /**
     * Returns the stored lowercase name rather than recomputing it from companyName.
     */
    @Override
    public String getFullNameLowerCase() {
        return fullNameLowerCase;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a
     * ClientPersJuridica, and Client.equals must agree before any field here is compared. Doubles
     * use Double.compare, so NaN equals NaN while 0.0 and -0.0 differ, matching the bit-based
     * hashing in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ClientPersJuridica that = (ClientPersJuridica) o;

        if (legalReprezentativeId != that.legalReprezentativeId) return false;
        if (idPersJuridica != that.idPersJuridica) return false;
        if (idAgent != that.idAgent) return false;
        if (nrZileScadenta != that.nrZileScadenta) return false;
        if (Double.compare(that.credit, credit) != 0) return false;
        if (Double.compare(that.garantie, garantie) != 0) return false;
        if (companyName != null ? !companyName.equals(that.companyName) : that.companyName != null) return false;
        if (cui != null ? !cui.equals(that.cui) : that.cui != null) return false;
        if (j != null ? !j.equals(that.j) : that.j != null) return false;
        if (bank != null ? !bank.equals(that.bank) : that.bank != null) return false;
        if (bankIban != null ? !bankIban.equals(that.bankIban) : that.bankIban != null) return false;
        if (alias != null ? !alias.equals(that.alias) : that.alias != null) return false;
        if (punctDeLucru != null ? !punctDeLucru.equals(that.punctDeLucru) : that.punctDeLucru != null) return false;
        if (persoanaContact != null ? !persoanaContact.equals(that.persoanaContact) : that.persoanaContact != null)
            return false;
        if (observatii != null ? !observatii.equals(that.observatii) : that.observatii != null) return false;
        if (codFurnizor != null ? !codFurnizor.equals(that.codFurnizor) : that.codFurnizor != null) return false;
        if (codClient != null ? !codClient.equals(that.codClient) : that.codClient != null) return false;
        if (analiticFurnizor != null ? !analiticFurnizor.equals(that.analiticFurnizor) : that.analiticFurnizor != null)
            return false;
        if (analiticClient != null ? !analiticClient.equals(that.analiticClient) : that.analiticClient != null)
            return false;
        return fullNameLowerCase != null ? fullNameLowerCase.equals(that.fullNameLowerCase) : that.fullNameLowerCase == null;
    }

    /**
     * Combines, with the usual multiplier 31, exactly the fields this class's equals compares, so
     * equal objects give equal hashes. Each double is folded to an int by XOR-ing the high and low
     * halves of its bit pattern: 2.0 is 0x4000000000000000, and the fold gives 0x40000000.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = companyName != null ? companyName.hashCode() : 0;
        result = 31 * result + (cui != null ? cui.hashCode() : 0);
        result = 31 * result + (j != null ? j.hashCode() : 0);
        result = 31 * result + (bank != null ? bank.hashCode() : 0);
        result = 31 * result + (bankIban != null ? bankIban.hashCode() : 0);
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (punctDeLucru != null ? punctDeLucru.hashCode() : 0);
        result = 31 * result + (persoanaContact != null ? persoanaContact.hashCode() : 0);
        result = 31 * result + (observatii != null ? observatii.hashCode() : 0);
        result = 31 * result + legalReprezentativeId;
        result = 31 * result + idPersJuridica;
        result = 31 * result + idAgent;
        result = 31 * result + nrZileScadenta;
        temp = Double.doubleToLongBits(credit);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(garantie);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (codFurnizor != null ? codFurnizor.hashCode() : 0);
        result = 31 * result + (codClient != null ? codClient.hashCode() : 0);
        result = 31 * result + (analiticFurnizor != null ? analiticFurnizor.hashCode() : 0);
        result = 31 * result + (analiticClient != null ? analiticClient.hashCode() : 0);
        result = 31 * result + (fullNameLowerCase != null ? fullNameLowerCase.hashCode() : 0);
        return result;
    }

    /**
     * Wraps the body in a JSON object, so toJsonBody writes properties only and can be chained
     * through the class hierarchy.
     */
    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter codeWriter) throws IOException {
        writer.beginObject();
        toJsonBody(gson, writer, codeWriter);
        writer.endObject();
    }

    // The reference checks are always true, so every string field is written, null or not
    protected void toJsonBody(Gson gson, JsonWriter writer, EnumCodeWriter codeWriter) throws IOException {
        // Each property name is written as an integer code through codeWriter. Every code here
        // must match a case in fromJsonField, otherwise reading will not restore that field in
        // this class.
        if ((Object) this != companyName) {
            codeWriter.writeName(writer, 144);
            writer.value(companyName);
        }
        if ((Object) this != cui) {
            codeWriter.writeName(writer, 297);
            writer.value(cui);
        }
        if ((Object) this != j) {
            codeWriter.writeName(writer, 52);
            writer.value(j);
        }
        if ((Object) this != bank) {
            codeWriter.writeName(writer, 282);
            writer.value(bank);
        }
        if ((Object) this != bankIban) {
            codeWriter.writeName(writer, 311);
            writer.value(bankIban);
        }
        if ((Object) this != alias) {
            codeWriter.writeName(writer, 540);
            writer.value(alias);
        }
        if ((Object) this != punctDeLucru) {
            codeWriter.writeName(writer, 147);
            writer.value(punctDeLucru);
        }
        if ((Object) this != persoanaContact) {
            codeWriter.writeName(writer, 126);
            writer.value(persoanaContact);
        }
        if ((Object) this != observatii) {
            codeWriter.writeName(writer, 30);
            writer.value(observatii);
        }
        // The four int fields are always written, zero included, and are boxed so that
        // JsonWriter.value(Number) emits them as JSON numbers.
        codeWriter.writeName(writer, 74);
        writer.value(Integer.valueOf(legalReprezentativeId));
        codeWriter.writeName(writer, 10);
        writer.value(Integer.valueOf(idPersJuridica));
        codeWriter.writeName(writer, 344);
        writer.value(Integer.valueOf(idAgent));
        codeWriter.writeName(writer, 83);
        writer.value(Integer.valueOf(nrZileScadenta));
        // credit and garantie are written through a type adapter obtained from GsonAdapters.
        // fromJsonField reads them back under codes 226 and 490 with gson's Double adapter.
        codeWriter.writeName(writer, 226);
        GsonAdapters.getTypeAdapter(gson, double.class,
                credit).write(writer, credit);
        codeWriter.writeName(writer, 490);
        GsonAdapters.getTypeAdapter(gson, double.class,
                garantie).write(writer, garantie);
        if ((Object) this != codFurnizor) {
            codeWriter.writeName(writer, 368);
            writer.value(codFurnizor);
        }
        if ((Object) this != codClient) {
            codeWriter.writeName(writer, 121);
            writer.value(codClient);
        }
        if ((Object) this != analiticFurnizor) {
            codeWriter.writeName(writer, 387);
            writer.value(analiticFurnizor);
        }
        if ((Object) this != analiticClient) {
            codeWriter.writeName(writer, 116);
            writer.value(analiticClient);
        }
        // The stored lowercase name is serialized too, so reading restores it as sent instead of
        // deriving it from companyName.
        if ((Object) this != fullNameLowerCase) {
            codeWriter.writeName(writer, 564);
            writer.value(fullNameLowerCase);
        }
        if ((Object) this != codSyncPersJuridica) {
            codeWriter.writeName(writer, 170);
            writer.value(codSyncPersJuridica);
        }

        // Client's fields follow in the same object, so fromJsonField must hand their codes on to
        // Client when reading.
        super.toJsonBody(gson, writer, codeWriter);
    }

    /**
     * Consumes exactly one JSON object, and fieldReader turns each property name into the integer
     * code fromJsonField switches on. Property order therefore does not matter, and a code
     * repeated in the input is applied again, so the last value wins.
     */
    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldReader.readNameIndex(reader));
        }
        reader.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader reader, int code) throws IOException {
        // peek does not consume the token, so the switch can still read the value. A JSON null
        // sets string fields to null but leaves int and double fields unchanged. nextNull must
        // still consume the token, or the next readNameIndex would find a value where it expects a
        // name.
        boolean valueSet = reader.peek() != JsonToken.NULL;
        switch (code) {
            // String fields accept a JSON boolean as its text, so true becomes "true". Other
            // tokens go to nextString, which in Gson also returns a number as its text and throws
            // for an object or array.
            case 297:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        cui = reader.nextString();
                    else
                        cui = Boolean.toString(reader.nextBoolean());
                } else {
                    cui = null;
                    reader.nextNull();
                }
                // Each handled case returns, so its code never reaches Client.fromJsonField.
                return;
            case 387:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        analiticFurnizor = reader.nextString();
                    else
                        analiticFurnizor = Boolean.toString(reader.nextBoolean());
                } else {
                    analiticFurnizor = null;
                    reader.nextNull();
                }
                return;
            case 282:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        bank = reader.nextString();
                    else
                        bank = Boolean.toString(reader.nextBoolean());
                } else {
                    bank = null;
                    reader.nextNull();
                }
                return;
            case 368:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        codFurnizor = reader.nextString();
                    else
                        codFurnizor = Boolean.toString(reader.nextBoolean());
                } else {
                    codFurnizor = null;
                    reader.nextNull();
                }
                return;
            case 144:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        companyName = reader.nextString();
                    else
                        companyName = Boolean.toString(reader.nextBoolean());
                } else {
                    companyName = null;
                    reader.nextNull();
                }
                return;
            // A null credit keeps the current value, 0.0 on a freshly built instance, because the
            // primitive cannot hold null. A read value is unboxed from Double.
            case 226:
                if (valueSet) {
                    credit = gson.getAdapter(Double.class).read(reader);
                } else {
                    reader.nextNull();
                }
                return;
            case 121:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        codClient = reader.nextString();
                    else
                        codClient = Boolean.toString(reader.nextBoolean());
                } else {
                    codClient = null;
                    reader.nextNull();
                }
                return;
            case 116:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        analiticClient = reader.nextString();
                    else
                        analiticClient = Boolean.toString(reader.nextBoolean());
                } else {
                    analiticClient = null;
                    reader.nextNull();
                }
                return;
            case 311:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        bankIban = reader.nextString();
                    else
                        bankIban = Boolean.toString(reader.nextBoolean());
                } else {
                    bankIban = null;
                    reader.nextNull();
                }
                return;
            case 540:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        alias = reader.nextString();
                    else
                        alias = Boolean.toString(reader.nextBoolean());
                } else {
                    alias = null;
                    reader.nextNull();
                }
                return;
            // nextInt accepts a number or numeric string that fits an int exactly. A value such as
            // 1.5 raises NumberFormatException, which is rethrown as JsonSyntaxException so
            // callers see a Gson error type.
            case 74:
                if (valueSet) {
                    try {
                        legalReprezentativeId = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }
                return;
            case 10:
                if (valueSet) {
                    try {
                        idPersJuridica = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }
                return;
            case 344:
                if (valueSet) {
                    try {
                        idAgent = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }
                return;
            case 147:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        punctDeLucru = reader.nextString();
                    else
                        punctDeLucru = Boolean.toString(reader.nextBoolean());
                } else {
                    punctDeLucru = null;
                    reader.nextNull();
                }
                return;
            case 83:
                if (valueSet) {
                    try {
                        nrZileScadenta = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }
                return;
            case 126:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        persoanaContact = reader.nextString();
                    else
                        persoanaContact = Boolean.toString(reader.nextBoolean());
                } else {
                    persoanaContact = null;
                    reader.nextNull();
                }
                return;
            case 30:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        observatii = reader.nextString();
                    else
                        observatii = Boolean.toString(reader.nextBoolean());
                } else {
                    observatii = null;
                    reader.nextNull();
                }
                return;
            case 52:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        j = reader.nextString();
                    else
                        j = Boolean.toString(reader.nextBoolean());
                } else {
                    j = null;
                    reader.nextNull();
                }
                return;
            // Handled like credit: a null leaves garantie unchanged, and a number is read through
            // gson's Double adapter.
            case 490:
                if (valueSet) {
                    garantie = gson.getAdapter(Double.class).read(reader);
                } else {
                    reader.nextNull();
                }
                return;
            case 170:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        codSyncPersJuridica = reader.nextString();
                    else
                        codSyncPersJuridica = Boolean.toString(reader.nextBoolean());
                } else {
                    codSyncPersJuridica = null;
                    reader.nextNull();
                }
                return;
            // Restores the stored lowercase name directly, without rebuilding it from companyName.
            // Input whose two values disagree is therefore kept exactly as sent.
            case 564:
                if (valueSet) {
                    if (reader.peek() != JsonToken.BOOLEAN)
                        fullNameLowerCase = reader.nextString();
                    else
                        fullNameLowerCase = Boolean.toString(reader
                                .nextBoolean());
                } else {
                    fullNameLowerCase = null;
                    reader.nextNull();
                }
                return;
        }
        // Fields not declared here are handled by Client
        super.fromJsonField(gson, reader, code);
    }
}
