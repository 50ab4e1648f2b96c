/*
 * Writes one DBF file of purchase-invoice lines for a date range. Every line of each invoice's NIR
 * receipt becomes one row, with its columns in SAGA_INTRARI_FIELDS order. For each line the code
 * finds the partner code, derives the VAT percent and a debit account from the article type and
 * warehouse, and collects validation messages instead of stopping. The file
 * IN_<start>_<stop>_<unique>.DBF is written, and the filename sequence is committed, only when no
 * error was collected. The error list is returned either way.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.export.saganew.SAGA_INTRARI_FIELDS;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.TIP_STOCK_DEVER;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

public final class SagaIntrariExporter {

    private static SagaIntrariExporter instance;

    private SagaIntrariExporter() {}

    public static synchronized SagaIntrariExporter getInstance() {
        if (instance == null) {
            instance = new SagaIntrariExporter();
        }
        return instance;
    }


    @SneakyThrows
    public final Vector<String> exportIntrari(Date startDate, Date endDate, String folder,
                                              Map<Integer, Client> clientsMapById, Map<Integer, Stock> stocksMapById,
                                              PartnerLookup partnerLookup) {
        Vector<FacturaIntrareView> facturi = UipathExport.getInstance().getFacturiIntrare(startDate, endDate);
        Logger.logDebugVerbose(this, "Export SAGA INTRARI -- START");
        Vector<String> errors = new Vector<>();
        // The unique number is read before any work starts and is committed only at the end, after
        // the file has been written.
        int uniqueno = IdSequence.getInstance().nextId("sagaexport_filename_id", "sagaexport_filename_id", false);
        String tableFileName = AlephFormatter.str("IN_#{start}_#{stop}_#{unique}.DBF")
                .arg("start", Formatters.DATE_FORMAT_RO.format(startDate))
                .arg("stop", Formatters.DATE_FORMAT_RO.format(endDate))
                .arg("unique", uniqueno)
                .fmt();
        // Creates the target folder if it is missing. The caller may already have created it.
        new File(folder).mkdirs();
        String dbfFileName = folder + File.separator + tableFileName;
        DbfWriter dbfWriter = createDbfWriter();
        for (FacturaIntrareView f : facturi) {
            Nir nir = FacturaRepository.getInstance().findNir(f.getNirId());
            // Any supplier that is not a ClientPersJuridica takes the fiscal-code lookup branch,
            // and that includes a missing map entry, which is null.
            Client client = clientsMapById.get(f.idFurnizor);
            String cui;
            if (client instanceof ClientPersJuridica) {
                cui = UipathExport.extractCuiDigits((ClientPersJuridica) client);
            } else {
                cui = (String) DataRegistry.getInstance()
                        .get(EntityType.PERSON_FISCAL_CODE, (ClientPersFizica) client);
            }
            // A null CUI becomes an empty string, so the normalization and lookup below never
            // receive null.
            if (cui == null) {
                cui = "";
            }

            String tipFactura = "";
            // Factura and any unlisted type leave TIP empty. BorderouAchizitii maps to "O" and
            // BonFiscal maps to "B".
            switch (f.tipFactura) {
                case Factura:
                    break;
                case BorderouAchizitii:
                    tipFactura = "O";
                    break;
                case BonFiscal:
                    tipFactura = "B";
                    break;
                default:
                    break;
            }

            Vector<NirEntryFull> nirEntries = FacturaRepository.getInstance().findEntries(nir.getId());

            for (NirEntryFull entry : nirEntries) {
                Map<SAGA_INTRARI_FIELDS, Object> row = new HashMap<>();
                int gestiuneId = entry.getIdMagazie();
                Warehouse m = (Warehouse) DataRegistry.getInstance().get(EntityType.WAREHOUSE, gestiuneId);
                row.put(SAGA_INTRARI_FIELDS.NR_NIR, nir.getNumarNir() + "");
                // The invoice number gets a "D_" prefix, so invoice 123 becomes "D_123".
                row.put(SAGA_INTRARI_FIELDS.NR_INTRARE, "D_" + f.nrFactura);
                cui = StringTools.normalize(cui);
                // The CUI is normalized before the lookup. When no partner is returned, the row
                // carries "-MISSING-" as its code.
                PartnerBean partener = partnerLookup.getOrCreatePartner(cui, client);
                row.put(SAGA_INTRARI_FIELDS.COD, (partener != null ? partener.code : "-MISSING-"));
                row.put(SAGA_INTRARI_FIELDS.DATA, f.dataEmiterii);
                row.put(SAGA_INTRARI_FIELDS.SCADENT, f.dataScadenta);
                row.put(SAGA_INTRARI_FIELDS.TIP, tipFactura);
                // TVAI holds 1.0 when the settings say prices include VAT, and 0.0 otherwise.
                row.put(SAGA_INTRARI_FIELDS.TVAI, AppSettings2.getInstance().tvaIncluded ? 1.0 : 0.0);
                row.put(SAGA_INTRARI_FIELDS.DEN_TIP, "Nedefinit");
                row.put(SAGA_INTRARI_FIELDS.UM, entry.getUm());
                row.put(SAGA_INTRARI_FIELDS.CANTITATE, entry.getCant());
                row.put(SAGA_INTRARI_FIELDS.VALOARE, entry.getValoareCumparare());
                row.put(SAGA_INTRARI_FIELDS.TVA, entry.getTvaFurnizorTotal());
                row.put(SAGA_INTRARI_FIELDS.GRUPA, m.fiscalCode);
                row.put(SAGA_INTRARI_FIELDS.DEN_ART, entry.getDenumireProdus());
                int idTvaForChecking = entry.getIdTva();
                VatRate tvaForChecking = (VatRate) DataRegistry.getInstance()
                        .get(EntityType.VAT_RATE, idTvaForChecking);
                double percentForChecking = tvaForChecking.rate;
                // Turns a stored rate such as 0.19 into a whole percent. Rounding to six decimals
                // and multiplying by 100 gives about 19.0, and the second rounding clears any
                // float residue to give 19.
                percentForChecking = DecimalRounding.roundSixDecimals(
                        percentForChecking) * 100;
                percentForChecking = DecimalRounding.round(percentForChecking, 0);
                row.put(SAGA_INTRARI_FIELDS.TVA_ART, percentForChecking);
                int stockId = entry.getIngredientId();
                Stock s = stocksMapById.get(stockId);
                int typeId = s.getIdTipArticol();
                ArticleType sat = (ArticleType) DataRegistry.getInstance()
                        .get(EntityType.ARTICLE_TYPE, typeId);
                String typeCode = sat.creditAccount;
                // The validators add messages to errors instead of throwing, so one run reports
                // every bad line, and any message blocks the file write.
                ExportValidator.checkCreditAccount(errors, sat);
                // account = article type code + warehouse account (goods also get the VAT percent)
                String contCredit = typeCode + ".";
                String contDebit;
                if (StockLogic.getInstance().isMarfa(stockId)) {
                    ExportValidator.checkGoodsAccount(errors, m);
                    contDebit = contCredit + m.address + "." + (int) percentForChecking;
                    ExportValidator.checkStockTypes(errors, sat, new TIP_STOCK_DEVER[] {
                            TIP_STOCK_DEVER.MARFA }, s.getLabel());
                } else {
                    ExportValidator.checkPrimeMaterialAccount(errors, m);
                    contDebit = contCredit + m.code;
                    ExportValidator.checkStockTypes(errors, sat, new TIP_STOCK_DEVER[] {
                            TIP_STOCK_DEVER.MATERIE_PRIMA }, s.getLabel());
                }
                row.put(SAGA_INTRARI_FIELDS.CONT, contDebit);
                row.put(SAGA_INTRARI_FIELDS.PRET_VANZ, entry.getPpuvtva());
                // buildRow fills in the fields that were not set for this line.
                Object[] rowObjects = buildRow(row);
                try {
                    dbfWriter.addRecord(rowObjects);
                } catch (DbfException e) {
                    e.printStackTrace();
                    errors.add("DBF record error for invoice " + f.nrFactura + ": " + e.getMessage());
                }
            }
        }
        // The DBF is written and the sequence id is committed only if no error was recorded during
        // the whole loop.
        if (errors.size() == 0) {
            FileOutputStream fos = new FileOutputStream(dbfFileName);
            dbfWriter.write(fos);
            fos.close();
            IdSequence.getInstance().commitId("sagaexport_filename_id", "sagaexport_filename_id", true, uniqueno);
        }
        Logger.logDebugVerbose(this, "Export SAGA INTRARI -- END");
        return errors;
    }

    /**
     * Defines one column per SAGA_INTRARI_FIELDS constant, in declaration order. C fields get a
     * length, and N fields get a length and a decimal count. Other types, such as D, set only the
     * type and name.
     */
    private static DbfWriter createDbfWriter() {
        List<DbfField> fields = new ArrayList<>();
        SAGA_INTRARI_FIELDS[] exportedFields = SAGA_INTRARI_FIELDS.values();
        for (SAGA_INTRARI_FIELDS f : exportedFields) {
            DbfField field = new DbfField();
            field.setType(f.fieldType);
            field.setName(f.name());

            switch (f.fieldType) {
                case 'C':
                    field.setLength(f.fieldLength);
                    break;

                case 'N':
                    field.setLength(f.fieldLength);
                    field.setDecimalCount(f.decimalsCount);
                    break;

                default:
                    break;
            }
            fields.add(field);
        }
        DbfWriter dbfWriter = new DbfWriter();
        dbfWriter.setFields(ExportValidator.toFieldArray(fields));
        return dbfWriter;
    }

    /**
     * Walks the fields in the same order as createDbfWriter, so the values line up with the
     * columns. A missing C value becomes an empty string, while missing D and N values stay null.
     */
    private static Object[] buildRow(Map<SAGA_INTRARI_FIELDS, Object> map) {
        List<Object> row = new ArrayList<>();
        SAGA_INTRARI_FIELDS[] exportedFields = SAGA_INTRARI_FIELDS.values();
        for (SAGA_INTRARI_FIELDS f : exportedFields) {
            if (map.get(f) != null) {
                row.add(map.get(f));
            } else {
                switch (f.getFieldType()) {
                    case 'C':
                        row.add("");
                        break;
                    case 'D':
                        row.add(null);
                        break;
                    case 'N':
                        row.add(null);
                        break;
                    default:
                        break;
                }
            }
        }
        return row.toArray();
    }

}
