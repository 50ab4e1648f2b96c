/*
 * Holds a person record on top of Client, with first and last names, idBuletin, idPassport,
 * dataNasterii, citizenship-related text fields and sync flags, and converts it to and from JSON
 * using numeric field codes. toJson opens an object and calls toJsonBody, which writes this
 * class's fields under codes given to EnumCodeWriter and then appends Client's body. fromJson
 * turns each member name back into a code through JsonFieldReader and hands it to fromJsonField.
 * That method sets the matching field and passes unknown codes on to Client. equals and hashCode
 * give value equality over a fixed set of fields, and compareTo orders by last name and then first
 * name, ignoring case.
 */
package ro.ixsanix.clienti;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.Contactable;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.EnumCodeWriter;

public class ClientPersFizica
extends Client
implements Contactable,
Comparable,
ExportedByXml {
    private int idPersFizica;
    private int idPersJuridica;
    private String firstname;
    private String lastname;
    /**
     * Lower-cased "lastname firstname", set by the full constructor or by JSON code 564.
     * setFirstname and setLastname leave it unchanged. Example: lastname "Ionescu" and firstname
     * "Maria" give "ionescu maria".
     */
    private String fullNameLowerCase;
    private String loculNasterii;
    private String cetatenie;
    private String nationalitate;
    private String codSyncPersFizica;
    private Date dataNasterii;
    private Date dataNumelui;
    private String observatii;
    private int idPassport;
    private int idBuletin;
    private boolean mustSync;
    private int externalId;
    /**
     * Starts true and has no setter; after construction, only JSON code 145 changes it.
     */
    private boolean discount = true;

    /**
     * Hands id, localitate, adresa, email and addedDate to Client and fills Client's remaining
     * arguments with 0 or null.
     */
    public ClientPersFizica(int id, int idPersFizica, int idBuletin, int idPassport, String firstname, String lastname, String cnp, String email, int groupId, int idPersJuridica, String adresa, String localitate, String judet, String codP, String tara, String loculNasterii, String cetatenie, String nationalitate, Date dataNasterii, Timestamp addedDate) {
        super(id, localitate, adresa, 0, null, null, null, email, null, addedDate, 0);
        this.idPersFizica = idPersFizica;
        this.idBuletin = idBuletin;
        this.idPassport = idPassport;
        this.firstname = firstname;
        this.lastname = lastname;
        this.idPersJuridica = idPersJuridica;
        this.loculNasterii = loculNasterii;
        this.cetatenie = cetatenie;
        this.nationalitate = nationalitate;
        this.dataNasterii = dataNasterii;
        // Must run after lastname and firstname are assigned, because toString reads them. A null
        // name is rendered as "null", so a null firstname with lastname "Ionescu" gives "ionescu
        // null".
        this.fullNameLowerCase = this.toString().toLowerCase();
    }

    /**
     * Leaves every field at its default, with discount still true, so fromJson can fill the object
     * afterwards.
     */
    public ClientPersFizica() {
    }

    public int getExternalId() {
        return this.externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public Date getDataNasterii() {
        return this.dataNasterii;
    }

    public void setDataNasterii(Date dataNasterii) {
        this.dataNasterii = dataNasterii;
    }

    public String getCetatenie() {
        return this.cetatenie;
    }

    public void setCetatenie(String cetatenie) {
        this.cetatenie = cetatenie;
    }

    public String getLoculNasterii() {
        return this.loculNasterii;
    }

    public void setLoculNasterii(String loculNasterii) {
        this.loculNasterii = loculNasterii;
    }

    public String getNationalitate() {
        return this.nationalitate;
    }

    public void setNationalitate(String nationalitate) {
        this.nationalitate = nationalitate;
    }

    public int getIdPersJuridica() {
        return this.idPersJuridica;
    }

    public void setIdPersJuridica(int idPersJuridica) {
        this.idPersJuridica = idPersJuridica;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public int getIdBuletin() {
        return this.idBuletin;
    }

    public void setIdBuletin(int idBuletin) {
        this.idBuletin = idBuletin;
    }

    public int getIdPassport() {
        return this.idPassport;
    }

    public void setIdPassport(int idPassport) {
        this.idPassport = idPassport;
    }

    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * Puts the last name first, joined to the first name by one space. fullNameLowerCase is
     * derived from this text.
     */
    @Override
    public String toString() {
        return this.lastname + " " + this.firstname;
    }

    public int getIdPersFizica() {
        return this.idPersFizica;
    }

    public void setIdPersFizica(int idPersFizica) {
        this.idPersFizica = idPersFizica;
    }

    /**
     * Orders by lastname, then by firstname, both ignoring case. Any argument that is not a
     * ClientPersFizica throws ClassCastException. Example: "Ionescu Ana" and "IONESCU Bogdan" tie
     * on lastname, and "Ana" sorts first.
     */
    @Override
    public int compareTo(Object o) {
        ClientPersFizica other = (ClientPersFizica)o;
        int cr = this.getLastname().compareToIgnoreCase(other.getLastname());
        if (cr != 0) {
            return cr;
        }
        cr = this.getFirstname().compareToIgnoreCase(other.getFirstname());
        return cr;
    }

    /**
     * Returns the stored value, not one rebuilt from the current names.
     */
    @Override
    public String getFullNameLowerCase() {
        return this.fullNameLowerCase;
    }

    public boolean isDiscount() {
        return this.discount;
    }

    public String getCodSyncPersFizica() {
        return this.codSyncPersFizica;
    }

    public void setCodSyncPersFizica(String codSyncPersFizica) {
        this.codSyncPersFizica = codSyncPersFizica;
    }

    public Date getDataNumelui() {
        return this.dataNumelui;
    }

    public void setDataNumelui(Date dataNumelui) {
        this.dataNumelui = dataNumelui;
    }

    public String getObservatii() {
        return this.observatii;
    }

    public void setObservatii(String observatii) {
        this.observatii = observatii;
    }

    public boolean isMustSync() {
        return this.mustSync;
    }

    public void setMustSync(boolean mustSync) {
        this.mustSync = mustSync;
    }

    /**
     * Requires exactly the same class and agreement from Client.equals. It then compares
     * idPersFizica, idPersJuridica, externalId, discount, firstname, lastname, loculNasterii,
     * cetatenie, nationalitate, codSyncPersFizica and dataNasterii. idBuletin, idPassport,
     * observatii, dataNumelui, mustSync and fullNameLowerCase play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared rather than using instanceof, a subclass instance never
        // equals a plain ClientPersFizica.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ClientPersFizica that = (ClientPersFizica)o;
        if (this.idPersFizica != that.idPersFizica) {
            return false;
        }
        if (this.idPersJuridica != that.idPersJuridica) {
            return false;
        }
        if (this.externalId != that.externalId) {
            return false;
        }
        if (this.discount != that.discount) {
            return false;
        }
        if (this.firstname != null ? !this.firstname.equals(that.firstname) : that.firstname != null) {
            return false;
        }
        if (this.lastname != null ? !this.lastname.equals(that.lastname) : that.lastname != null) {
            return false;
        }
        if (this.loculNasterii != null ? !this.loculNasterii.equals(that.loculNasterii) : that.loculNasterii != null) {
            return false;
        }
        if (this.cetatenie != null ? !this.cetatenie.equals(that.cetatenie) : that.cetatenie != null) {
            return false;
        }
        if (this.nationalitate != null ? !this.nationalitate.equals(that.nationalitate) : that.nationalitate != null) {
            return false;
        }
        if (this.codSyncPersFizica != null ? !this.codSyncPersFizica.equals(that.codSyncPersFizica) : that.codSyncPersFizica != null) {
            return false;
        }
        return this.dataNasterii != null ? this.dataNasterii.equals(that.dataNasterii) : that.dataNasterii == null;
    }

    /**
     * Combines exactly the fields that equals compares in this class, chaining them by multiplying
     * by 31 and using 0 for nulls. Objects equal here therefore hash alike. Client's hash is not
     * mixed in.
     */
    @Override
    public int hashCode() {
        int result = this.idPersFizica;
        result = 31 * result + this.idPersJuridica;
        result = 31 * result + (this.firstname != null ? this.firstname.hashCode() : 0);
        result = 31 * result + (this.lastname != null ? this.lastname.hashCode() : 0);
        result = 31 * result + (this.loculNasterii != null ? this.loculNasterii.hashCode() : 0);
        result = 31 * result + (this.cetatenie != null ? this.cetatenie.hashCode() : 0);
        result = 31 * result + (this.nationalitate != null ? this.nationalitate.hashCode() : 0);
        result = 31 * result + (this.codSyncPersFizica != null ? this.codSyncPersFizica.hashCode() : 0);
        result = 31 * result + (this.dataNasterii != null ? this.dataNasterii.hashCode() : 0);
        result = 31 * result + this.externalId;
        result = 31 * result + (this.discount ? 1 : 0);
        return result;
    }

    /**
     * Writes each field as a name code through EnumCodeWriter, followed by its value. Ints go out
     * as long values, and dates use the adapter that GsonAdapters picks for Date and the value.
     * Each code here is the one fromJsonField switches on for the same field, so a code change
     * must be made in both methods together.
     */
    protected void toJsonBody(Gson gs2, JsonWriter jw2, EnumCodeWriter jwc) throws IOException {
        jwc.writeName(jw2, 459);
        jw2.value((long)this.idBuletin);
        jwc.writeName(jw2, 479);
        jw2.value((long)this.idPassport);
        jwc.writeName(jw2, 475);
        jw2.value((long)this.idPersFizica);
        jwc.writeName(jw2, 10);
        jw2.value((long)this.idPersJuridica);
        if ((Object) this != this.firstname) {
            jwc.writeName(jw2, 376);
            jw2.value(this.firstname);
        }
        if ((Object) this != this.lastname) {
            jwc.writeName(jw2, 425);
            jw2.value(this.lastname);
        }
        if ((Object) this != this.loculNasterii) {
            jwc.writeName(jw2, 278);
            jw2.value(this.loculNasterii);
        }
        if ((Object) this != this.cetatenie) {
            jwc.writeName(jw2, 520);
            jw2.value(this.cetatenie);
        }
        if ((Object) this != this.nationalitate) {
            jwc.writeName(jw2, 193);
            jw2.value(this.nationalitate);
        }
        if ((Object) this != this.fullNameLowerCase) {
            jwc.writeName(jw2, 564);
            jw2.value(this.fullNameLowerCase);
        }
        if ((Object) this != this.codSyncPersFizica) {
            jwc.writeName(jw2, 329);
            jw2.value(this.codSyncPersFizica);
        }
        if ((Object) this != this.observatii) {
            jwc.writeName(jw2, 30);
            jw2.value(this.observatii);
        }
        if ((Object) this != this.dataNasterii) {
            jwc.writeName(jw2, 309);
            GsonAdapters.getTypeAdapter(gs2, Date.class, this.dataNasterii).write(jw2, this.dataNasterii);
        }
        if ((Object) this != this.dataNumelui) {
            jwc.writeName(jw2, 352);
            GsonAdapters.getTypeAdapter(gs2, Date.class, this.dataNumelui).write(jw2, this.dataNumelui);
        }
        // externalId, mustSync and discount are written unconditionally as plain values.
        jwc.writeName(jw2, 125);
        jw2.value((long)this.externalId);
        jwc.writeName(jw2, 362);
        jw2.value(this.mustSync);
        jwc.writeName(jw2, 145);
        jw2.value(this.discount);
        // Client's members are appended last, inside the same JSON object.
        super.toJsonBody(gs2, jw2, jwc);
    }

    /**
     * Opens and closes the object around toJsonBody, which writes only members, so this class's
     * fields and Client's share one object.
     */
    public void toJson(Gson gs2, JsonWriter jw2, EnumCodeWriter jwc) throws IOException {
        jw2.beginObject();
        this.toJsonBody(gs2, jw2, jwc);
        jw2.endObject();
    }

    /**
     * Peeks at the next token first, so that a JSON null can be consumed with nextNull. For a
     * null, string and date fields become null, while int and boolean fields keep their current
     * value.
     */
    protected void fromJsonField(Gson gs2, JsonReader jr2, int fid) throws IOException {
        JsonToken jToken = jr2.peek();
        boolean notEmpty = jToken != JsonToken.NULL;
        switch (fid) {
            // nextInt throws NumberFormatException when the value is not an int, such as 1.5 or
            // "abc", and it is rethrown as Gson's JsonSyntaxException.
            case 459: {
                if (notEmpty) {
                    try {
                        this.idBuletin = jr2.nextInt();
                        // This break inside the try leaves the switch, so the nextNull below runs
                        // only for a null token.
                        break;
                    }
                    catch (NumberFormatException nfe) {
                        throw new JsonSyntaxException(nfe);
                    }
                }
                jr2.nextNull();
                break;
            }
            case 479: {
                if (notEmpty) {
                    try {
                        this.idPassport = jr2.nextInt();
                        break;
                    }
                    catch (NumberFormatException nfe) {
                        throw new JsonSyntaxException(nfe);
                    }
                }
                jr2.nextNull();
                break;
            }
            case 475: {
                if (notEmpty) {
                    try {
                        this.idPersFizica = jr2.nextInt();
                        break;
                    }
                    catch (NumberFormatException nfe) {
                        throw new JsonSyntaxException(nfe);
                    }
                }
                jr2.nextNull();
                break;
            }
            case 10: {
                if (notEmpty) {
                    try {
                        this.idPersJuridica = jr2.nextInt();
                        break;
                    }
                    catch (NumberFormatException nfe) {
                        throw new JsonSyntaxException(nfe);
                    }
                }
                jr2.nextNull();
                break;
            }
            // A JSON boolean is accepted as text, so true is stored as "true". Any other non-null
            // token goes to nextString, which also returns numbers as their text.
            case 376: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.firstname = jr2.nextString();
                        break;
                    }
                    this.firstname = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.firstname = null;
                jr2.nextNull();
                break;
            }
            case 425: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.lastname = jr2.nextString();
                        break;
                    }
                    this.lastname = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.lastname = null;
                jr2.nextNull();
                break;
            }
            case 278: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.loculNasterii = jr2.nextString();
                        break;
                    }
                    this.loculNasterii = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.loculNasterii = null;
                jr2.nextNull();
                break;
            }
            case 520: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.cetatenie = jr2.nextString();
                        break;
                    }
                    this.cetatenie = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.cetatenie = null;
                jr2.nextNull();
                break;
            }
            case 193: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.nationalitate = jr2.nextString();
                        break;
                    }
                    this.nationalitate = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.nationalitate = null;
                jr2.nextNull();
                break;
            }
            // Sets fullNameLowerCase directly from the JSON instead of deriving it from firstname
            // and lastname.
            case 564: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.fullNameLowerCase = jr2.nextString();
                        break;
                    }
                    this.fullNameLowerCase = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.fullNameLowerCase = null;
                jr2.nextNull();
                break;
            }
            case 329: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.codSyncPersFizica = jr2.nextString();
                        break;
                    }
                    this.codSyncPersFizica = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.codSyncPersFizica = null;
                jr2.nextNull();
                break;
            }
            // Dates are read with the Date adapter that gs2 itself returns, and the Boolean fields
            // below use its Boolean adapter, unboxed.
            case 309: {
                if (notEmpty) {
                    this.dataNasterii = gs2.getAdapter(Date.class).read(jr2);
                    break;
                }
                this.dataNasterii = null;
                jr2.nextNull();
                break;
            }
            case 352: {
                if (notEmpty) {
                    this.dataNumelui = gs2.getAdapter(Date.class).read(jr2);
                    break;
                }
                this.dataNumelui = null;
                jr2.nextNull();
                break;
            }
            case 30: {
                if (notEmpty) {
                    if (jr2.peek() != JsonToken.BOOLEAN) {
                        this.observatii = jr2.nextString();
                        break;
                    }
                    this.observatii = Boolean.toString(jr2.nextBoolean());
                    break;
                }
                this.observatii = null;
                jr2.nextNull();
                break;
            }
            // A null token leaves mustSync as it was, as the discount case below does for
            // discount.
            case 362: {
                if (notEmpty) {
                    this.mustSync = gs2.getAdapter(Boolean.class).read(jr2).booleanValue();
                    break;
                }
                jr2.nextNull();
                break;
            }
            case 125: {
                if (notEmpty) {
                    try {
                        this.externalId = jr2.nextInt();
                        break;
                    }
                    catch (NumberFormatException nfe) {
                        throw new JsonSyntaxException(nfe);
                    }
                }
                jr2.nextNull();
                break;
            }
            case 145: {
                if (notEmpty) {
                    this.discount = gs2.getAdapter(Boolean.class).read(jr2).booleanValue();
                    break;
                }
                jr2.nextNull();
                break;
            }
            // Codes with no case here belong to Client, and the value token is left unread for
            // Client.fromJsonField to consume.
            default: {
                super.fromJsonField(gs2, jr2, fid);
            }
        }
    }

    /**
     * Expects the reader to be positioned at an object start. jrc turns each member name into a
     * code, and fromJsonField must consume exactly one value per call, or the loop loses its place
     * in the stream.
     */
    public void fromJson(Gson gs2, JsonReader jr2, JsonFieldReader jrc) throws IOException {
        jr2.beginObject();
        while (jr2.hasNext()) {
            int fid = jrc.readNameIndex(jr2);
            this.fromJsonField(gs2, jr2, fid);
        }
        jr2.endObject();
    }
}
