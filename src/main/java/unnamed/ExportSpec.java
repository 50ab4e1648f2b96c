/*
 * Describes one DBF partner export: file name, schema, record filling and row conversion.
 */
package unnamed;

import java.util.Map;

interface ExportSpec {
    String getFileNamePattern();

    Object[] toRowValues(final Map<Object, Object> recordData);

    void fillRecord(Map<Object, Object> recData, PartnerBean item);

    DbfWriter buildSchema();
}
