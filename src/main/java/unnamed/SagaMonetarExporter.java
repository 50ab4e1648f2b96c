/*
 * Exports the payments recorded between two dates as SAGA accounting-note DBF files: one file for
 * records of known clients and one for the rest. Debit and credit accounts come from two JSON
 * mapping files keyed by payment type and then by location, while known clients take their credit
 * account from the partner analytic. Records are sorted by date and split by source id. A lambda
 * per group turns each record into a grouping key, and the amounts under each key are summed into
 * one row. Rows whose accounts are marked SKIP or coincide are left out.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.export.saganew.SAGA_NOTE_CONTABILE_FIELDS;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import com.google.gson.GsonBuilder;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class SagaMonetarExporter {

    /**
     * Lazily created single instance; getInstance is synchronized, so concurrent first calls still
     * create only one.
     */
    private static SagaMonetarExporter instance;

    private SagaMonetarExporter() {
    }

    public static synchronized SagaMonetarExporter getInstance() {
        if (instance == null) {
            instance = new SagaMonetarExporter();
        }
        return instance;
    }


    /**
     * Reads both mapping files, loads and sorts the period's records, then runs exportMonetarGroup
     * once per client group. A missing mapping file surfaces as FileNotFoundException from
     * FileReader.
     */
    public final Vector<String> exportMonetar(final Date dataStart, final Date dataStop, String outputFolder, Set<Integer> clientCunoscutSet, Map<Integer, Client> clientiMap, PartnerLookup partnerMap, Map<Integer, String> orderFilenames) throws FileNotFoundException {
        Logger.logDebugVerbose(this, "Export SAGA MONETAR -- START");

        // The TypeToken subclass keeps the nested generic type, so Gson builds Map<String,
        // Map<String, String>> rather than raw maps.
        Type monetarMapType = new AccountMappingType().getType();

        // incarca mapari conturi

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
        // Paths are relative, so they resolve against the process working directory, e.g.
        // conf/export_saga/sagaMonetarContDebit.json.
        String debitMappingFileName = "conf" +
                File.separator + "export_saga" +
                File.separator + "sagaMonetarContDebit.json";

        String creditMappingFileName = "conf" +
                File.separator + "export_saga" +
                File.separator + "sagaMonetarContCredit.json";


        // The debit map serves both groups. The credit map serves only the cash group, since known
        // clients take their credit account from the partner.
        Map<String, Map<String, String>> debitMappingMap = gson.fromJson(new FileReader(debitMappingFileName), monetarMapType);
        Map<String, Map<String, String>> creditMappingMap = gson.fromJson(new FileReader(creditMappingFileName), monetarMapType);


        Vector results = new Vector();
        Hashtable<String, Object> hash = new Hashtable<>();
        hash.put(DateRangeKeys.START, dataStart);
        hash.put(DateRangeKeys.STOP, dataStop);

        Vector<MonetarRecord> vec = RestLogic.getInstance().findMonetarRecords(hash, 2);
        // Sorting by date first means the LinkedHashMap in exportMonetarGroup meets keys in date
        // order, so rows follow the earliest record of each key.
        Collections.sort(vec, new DateComparator());

        final List<MonetarRecord> clientiCunoscutiL = new ArrayList<>();
        final List<MonetarRecord> clientiNecunoscutiL = new ArrayList<>();
        for (MonetarRecord record : vec) {
            // Membership of sourceId in clientCunoscutSet alone chooses the group, and each record
            // lands in exactly one list.
            if (clientCunoscutSet.contains(record.sourceId)) {
                clientiCunoscutiL.add(record);
            } else {
                clientiNecunoscutiL.add(record);
            }
        }

        // EXPORTA ORDERELE CLIENTILOR CUNOSCUTI

        results.addAll(
                exportMonetarGroup(clientiCunoscutiL,
                        dataStart, dataStop,
                        outputFolder,
                        "MonetarClientCunoscut",
                        (MonetarRecord record) -> {
                            String contCredit = null;
                            int clientId = record.clientId;
                            String cui = record.cui;

                            // A positive clientId takes precedence over the record's CUI text, and
                            // on that path only a legal-person client yields a credit account.
                            if (clientId > 0) {
                                // clientul e definit
                                Client client = clientiMap.get(clientId);
                                if (client instanceof ClientPersJuridica) {
                                    ClientPersJuridica clientJ = (ClientPersJuridica) client;
                                    contCredit = "4111." + partnerMap.getOrCreatePartner(clientJ.getCui(), clientJ).analitic;
                                }
                            } else if (Validators.correctString(cui)) {
                                // A CUI starting with "ro" in any case counts as a VAT payer:
                                // "RO12345" gives true and "12345" gives false. The normalized CUI
                                // serves as both code and name, with country "RO".
                                boolean tvaPlatitor = cui.toLowerCase().startsWith("ro") ? true : false;
                                cui = StringTools.normalize(cui);
                                contCredit = "4111." + partnerMap.getOrCreatePartner(cui, cui, "RO", tvaPlatitor).analitic;
                            }

                            // Returning null makes exportMonetarGroup drop the record, so its
                            // amount appears in no row.
                            if (contCredit == null) {
                                Logger.logWarning(SagaMonetarExporter.this, "Nu am putut determina contul de credit pt : " + record);
                                return null;
                            }

                            String contDebit = null;
                            String tipPlata = record.paymentType;
                            String locatie = record.location;

                            contDebit = resolveAccount(debitMappingMap, tipPlata, locatie);

                            Date data = record.date;


                            // The document number is the order file name, or empty when none is
                            // known for the source id.
                            String orderFileName = orderFilenames.get(record.sourceId);


                            return new MonetarEntry(contDebit, contCredit, data, locatie, tipPlata, orderFileName != null ? orderFileName : "");
                        }
                ));


        // EXPORTA ORDERELE CARE NU SUNT ASOCIATE LA NICIUN CLIENT

        results.addAll(
                exportMonetarGroup(clientiNecunoscutiL,
                        dataStart, dataStop,
                        outputFolder,
                        "MonetarClientCasa",
                        (MonetarRecord record) -> {
                            String tipPlata = record.paymentType;
                            String locatie = record.location;

                            // Cash-group records take both accounts from the mappings, chosen by
                            // payment type and location.
                            final String contCredit = resolveAccount(creditMappingMap, tipPlata, locatie);
                            final String contDebit = resolveAccount(debitMappingMap, tipPlata, locatie);

                            String orderPcWdatap = orderFilenames.get(record.sourceId);
                            // Without an order name, the document number is built from "Z_", the
                            // short date and the configured fallback template with its location
                            // placeholder filled.
                            if (orderPcWdatap == null) {
                                Logger.logWarning(SagaMonetarExporter.this,
                                        "SAGA MONETAR EXPORT CASA : Cannot find order by id : " + record.sourceId);

                                String Z_prefix = "Z_";
                                Date dataZ = record.date;
                                String Z_data = Formatters.REALLY_SHORT_DATE_FORMAT_NO_DOT.format(dataZ);
                                String Z_loc_tpl = AppSettings2.getInstance().orderFallbackPattern;
                                String Z_loc = AlephFormatter.str(Z_loc_tpl).arg("location", locatie).fmt();
                                orderPcWdatap = Z_prefix + Z_data + Z_loc;
                            }


                            return new MonetarEntry(contDebit, contCredit, record.date, locatie, tipPlata, orderPcWdatap);
                        }));
        return results;
    }


    /**
     * Looks up the payment type, then the location, each with a "*" fallback. With {"CARD": {"*":
     * "A"}, "*": {"L1": "B", "*": "C"}}, (CARD, L1) gives A, (CASH, L1) gives B and (CASH, L2)
     * gives C. A listed payment type never falls back to the outer "*" category, so the result is
     * null when its category has neither the location nor "*".
     */
    private static String resolveAccount(Map<String, Map<String, String>> mappingMap, String elem, String subElem) {
        String aKey = null;
        Map<String, String> contCategoryMap = mappingMap.get(elem);

        if (contCategoryMap == null) {
            contCategoryMap = mappingMap.get("*");
            aKey = contCategoryMap.get(subElem);
            if (aKey == null) {
                aKey = contCategoryMap.get("*"); // default
            }
        } else {
            aKey = contCategoryMap.get(subElem);
            if (aKey == null) {
                aKey = contCategoryMap.get("*"); // default
            }
        }
        return aKey;
    }


    /**
     * Writes one DBF named NC_<start>_<stop>_<selector>.DBF into outputFolder. Each record maps
     * through provider to a key, and records with equal keys become a single row carrying their
     * summed amount.
     */
    private Vector<String> exportMonetarGroup(final List<MonetarRecord> monetarRecordsList,
                                              final Date dataStart,
                                              final Date dataStop,
                                              String outputFolder, String selector, GroupingKeyProvider provider) {


        Logger.logDebugVerbose(this, "Export SAGA MONETAR SPLIT " + selector + " -- START");
        Vector results = new Vector();

        String fileName = AlephFormatter.str("NC_#{start}_#{stop}_#{unique}.DBF")
                .arg("start", Formatters.DATE_FORMAT_RO.format(dataStart))
                .arg("stop", Formatters.DATE_FORMAT_RO.format(dataStop))
                .arg("unique", selector)
                .fmt();

        File outputFolders = new File(outputFolder);
        // Creates the folder and any missing parents when absent; the boolean result is not
        // checked.
        outputFolders.mkdirs();

        String fileNameExpand = outputFolder + File.separator + fileName;


        final DbfWriter newDbfWriter = buildMonetarSchema();
        // The LinkedHashMap's insertion order fixes the row order in the file.
        final Map<MonetarEntry, List<MonetarRecord>> groupingMap = Collections.synchronizedMap(new LinkedHashMap<>());

        monetarRecordsList.forEach((record) -> {
            final MonetarEntry feKey = provider.getGroupingKey(record);
            if (feKey != null) {
                // On a key's first record, the fresh list is stored by the put that follows; later
                // records append to the stored list.
                List<MonetarRecord> storedEntryList = groupingMap.getOrDefault(feKey, new ArrayList<>());
                storedEntryList.add(record);
                groupingMap.put(feKey, storedEntryList);
            }
        });


        for (final MonetarEntry feKey : groupingMap.keySet()) {
            List<MonetarRecord> feRecordList = groupingMap.get(feKey);
            // The row amount is the sum of the group's amounts, passed through
            // DecimalRounding.round with 2 decimals.
            double sum = feRecordList.stream().map(MonetarRecord::getAmount).mapToDouble(Double::doubleValue).sum();
            double suma = DecimalRounding.round(sum, 2);

            // The sequence name includes the location, giving separate numbering per location;
            // documentID 17 at location L1 gives NDP M_17_L1.
            int documentID = IdSequence.getInstance().nextId("sagaexport_monetar_id_" + feKey.location, "sagaexport_monetar_id", true);

            String NDP = AlephFormatter.str("M_#{unique}_#{locatie}").
                    arg("locatie", feKey.location).
                    arg("unique", String.valueOf(documentID)).fmt();
            // Payment type CARD with document order1 gives the explanation "Incasare CARD order1".
            String explicatie =
                    AlephFormatter.str("Incasare #{tipplata} #{document}").arg("tipplata", feKey.paymentType).arg("document", feKey.documentNumber).fmt();

            Map<SAGA_NOTE_CONTABILE_FIELDS, Object> recData = new HashMap<>();
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.NDP, NDP);
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.CONT_D, feKey.debitAccount);
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.CONT_C, feKey.creditAccount);
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.SUMA, suma);
            // Exchange rate and foreign-currency amount are both zero.
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.CURS, 0d);
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.SUMA_VAL, 0d);
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.DATA, feKey.date);
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.EXPLICATIE, explicatie);
            recData.put(SAGA_NOTE_CONTABILE_FIELDS.NR_DOC, feKey.documentNumber);

            // The id and the row are produced before the skip checks, so a skipped key still draws
            // a document id.
            Object[] vals = toMonetarRow(recData);

            // A key is left out when either account is the literal SKIP, which a mapping file can
            // supply, or when debit and credit are the same account.
            if (feKey.creditAccount.equals("SKIP")) {
                Logger.logDebugVerbose(this, "Skipping monetar line because cont credit SKIP value ");
                continue;
            } else if (feKey.debitAccount.equals("SKIP")) {
                Logger.logDebugVerbose(this, "Skipping monetar line because cont debit SKIP value ");
                continue;
            } else if (feKey.creditAccount.equals(feKey.debitAccount)) {
                Logger.logDebugVerbose(this, "Skipping monetar line because of same account debit and credit : " + feKey.creditAccount);
                continue;
            }
            newDbfWriter.addRecord(vals);
        }

        // The whole file is written only after all rows are added; I/O failures leave through
        // rethrow as their original checked type.
        final FileOutputStream fos;
        try {
            fos = new FileOutputStream(fileNameExpand);
            newDbfWriter.write(fos);
            fos.close();
        } catch (FileNotFoundException ex) {
            throw rethrow(ex);
        } catch (IOException ex) {
            throw rethrow(ex);
        }


        Logger.logDebugVerbose(this, "Export SAGA MONETAR SPLIT " + selector + " -- END");

        return results;
    }

    /**
     * Builds one column per SAGA_NOTE_CONTABILE_FIELDS constant, in the enum order that
     * toMonetarRow also follows. Text columns get a length and numeric ones a length and decimal
     * count; other types carry only a name and a type.
     */
    private static DbfWriter buildMonetarSchema() {
        List<DbfField> dbfFieldList_1 = new ArrayList<>();

        for (final SAGA_NOTE_CONTABILE_FIELDS field : SAGA_NOTE_CONTABILE_FIELDS.values()) {
            DbfField dbfField = new DbfField();
            dbfField.setType(field.fieldType);
            dbfField.setName(field.name());

            switch (field.fieldType) {
                case 'C':
                    dbfField.setLength(field.fieldLength);
                    break;
                case 'N':
                    dbfField.setLength(field.fieldLength);
                    dbfField.setDecimalCount(field.decimalsCount);
                    break;
            }

            dbfFieldList_1.add(dbfField);
        }


        DbfWriter newDbfWriter = new DbfWriter();
        newDbfWriter.setFields(ExportValidator.toFieldArray(dbfFieldList_1));
        return newDbfWriter;
    }


    /**
     * Se asigura ca fiecare camp text respecta lungimea.
     * <br>
     * Valorile sunt adaugate in ordinea in care sunt definite campurile.
     */
    private static Object[] toMonetarRow(Map<SAGA_NOTE_CONTABILE_FIELDS, Object> fieldValues) {
        List<Object> objects = new ArrayList<>();
        for (final SAGA_NOTE_CONTABILE_FIELDS acField : SAGA_NOTE_CONTABILE_FIELDS.values()) {
            Object value = fieldValues.get(acField);
            if (value != null) {
                switch (acField.getFieldType()) {
                    case 'C': {
                        String str = (String) value;
                        int fieldLength = acField.getFieldLength();
                        if (str.length() > fieldLength) {
                            str = StringUtils.pad(fieldLength, str, Character.valueOf(' '), false);
                        }
                        objects.add(str);
                        break;
                    }
                    default:
                        objects.add(value);
                }
            } else {
                switch (acField.getFieldType()) {
                    case 'C':
                        objects.add("");
                        break;
                    case 'N':
                        objects.add(0d);
                        break;
                }
            }
        }
        return objects.toArray();
    }

    // rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
