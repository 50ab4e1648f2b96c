/*
 * Maps a partner onto one row of the SAGA supplier DBF. buildSchema makes a writer with one column
 * per SAGA_FURNIZORI_FIELDS constant, in enum order. fillRecord fills a map keyed by those
 * constants from the partner. toRowValues walks the constants in that same order, so every value
 * matches its column position. The file name pattern has start, stop and unique placeholders that
 * the caller fills.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ro.ixsanix.contabilitate.export.saganew.SAGA_FURNIZORI_FIELDS;

final class SupplierExportSpec implements ExportSpec {
    @Override
    public final String getFileNamePattern() {
        return "Furnizori_#{start}_#{stop}_#{unique}.DBF";
    }

    /**
     * Valorile sunt adaugate in ordinea in care sunt definite campurile;
     * campurile lipsa primesc o valoare implicita dupa tip.
     */
    @Override
    public final Object[] toRowValues(final Map<Object, Object> recordData) {
        // Each column gets exactly one entry even when absent from the map: an empty string for
        // text, null for date and numeric columns.
        List<Object> objects = new ArrayList<>();
        for (final SAGA_FURNIZORI_FIELDS acField : SAGA_FURNIZORI_FIELDS.values()) {
            if (recordData.get(acField) != null) {
                objects.add(recordData.get(acField));
            } else {
                switch (acField.getFieldType()) {
                    case 'D':
                        objects.add(null);
                        break;
                    case 'C':
                        objects.add("");
                        break;
                    case 'N':
                        objects.add(null);
                        break;
                    default:
                        System.out.println("catch you");
                }
            }
        }
        return objects.toArray();
    }

    @Override
    public final void fillRecord(Map<Object, Object> recData, PartnerBean item) {
        recData.put(SAGA_FURNIZORI_FIELDS.COD, item.code);
        recData.put(SAGA_FURNIZORI_FIELDS.COD_FISCAL, item.cui);
        recData.put(SAGA_FURNIZORI_FIELDS.DENUMIRE, item.name);
        // Supplier entries use the 401 account prefix, so analytic 15 becomes 401.15.
        recData.put(SAGA_FURNIZORI_FIELDS.ANALITIC, "401." + item.analitic);
        // The VAT flag goes into a numeric column as 1.0 for payers and 0.0 otherwise.
        recData.put(SAGA_FURNIZORI_FIELDS.IS_TVA, item.tvaPayer ? 1d : 0d);
        recData.put(SAGA_FURNIZORI_FIELDS.TARA, item.country);
    }

    @Override
    public final DbfWriter buildSchema() {
        List<DbfField> dbfFieldList_1 = new ArrayList<>();

        for (final SAGA_FURNIZORI_FIELDS field : SAGA_FURNIZORI_FIELDS.values()) {
            DbfField dbfField = new DbfField();
            dbfField.setType(field.fieldType);
            dbfField.setName(field.name());

            // Text columns need a length and numeric columns a length plus decimal count; other
            // types keep only a name and a type.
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
}
