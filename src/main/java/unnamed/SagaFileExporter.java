package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jxl.read.biff.BiffException;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class SagaFileExporter {

    private static SagaFileExporter instance;

    private SagaFileExporter() {
    }

    /**
     * Pads the counter value to width 5 with '0' characters.
     */
    static String formatCode(Counter counter) {
        return StringUtils.pad(5, StringTools.formatInt(counter.value, 0), Character.valueOf('0'), true);
    }

    /**
     * Created on first call; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized SagaFileExporter getInstance() {
        if (instance == null) {
            instance = new SagaFileExporter();
        }
        return instance;
    }

    public static PartnerLookup createPartnerLookup(Map<Long, PartnerBean> partnerMap_1, Counter codeCounter, Counter analiticCounter) {
        final Vector tvaTPersJurGroups = (Vector) DataRegistry.getInstance().get(EntityType.TVA_PAYER_GROUPS, "pers_juridice_groups_platitor_tva");
        return new DefaultPartnerLookup(tvaTPersJurGroups, partnerMap_1, codeCounter, analiticCounter);
    }

    /**
     * Fills partnerMap_1 and raises both counters from a SAGA XLS file, so partners created later
     * get numbers above the imported ones. Returns false for an invalid path or a read failure.
     */
    public static boolean importXls(final String xlsCSVFile_1, String accountPrefix, Map<Long, PartnerBean> partnerMap_1, Counter codeCounter, Counter analiticCounter) {
        final XlsPartnerReader reader = new XlsPartnerReader(accountPrefix, partnerMap_1, analiticCounter, codeCounter);
        if (Validators.correctString(xlsCSVFile_1)) {
            try {
                ExcelReader.read(new File(xlsCSVFile_1), reader);
                return true;
            } catch (IOException | BiffException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    final Vector<String> exportTable(String exportFolder, final Date dataStart, final Date dataStop, ExportSpec exportSpec, final List<PartnerBean> values) {

        Vector results = new Vector();
        String File;

        // The id is reserved here and committed only after the file has been written and closed.
        int file_id = IdSequence.getInstance().nextId("sagaexport_filename_id", "sagaexport_filename_id", false);
        // For id 7 this gives e.g. Clienti_<start>_<stop>_7.DBF, with both dates in
        // DATE_FORMAT_RO.
        File = AlephFormatter.str(exportSpec.getFileNamePattern())
                .arg("start", Formatters.DATE_FORMAT_RO.format(dataStart))
                .arg("stop", Formatters.DATE_FORMAT_RO.format(dataStop))
                .arg("unique", file_id)
                .fmt();

        File ff = new File(exportFolder);
        // Creates the folder and any missing parents; an existing folder is left as it is.
        ff.mkdirs();
        File = exportFolder + java.io.File.separator + File;

        FileOutputStream fos;
        final DbfWriter newDbfWriter = exportSpec.buildSchema();
        // One map serves every row; fillRecord sets the same keys for each partner, overwriting
        // the previous partner's values.
        final Map<Object, Object> recordData = new HashMap<>();

        Set<String> insertedCuis = new HashSet<>();

        for (PartnerBean partner : values) {

            // Partners read from the XLS import already exist in SAGA, so they are not written
            // again.
            if(partner.importedFromSaga){
                Logger.logDebugVerbose(this,"Bean " + partner + " was imported from saga, skipping.");
                continue;
            }

            String cui = StringTools.normalize(partner.cui);
            // Only the first partner for each normalized fiscal code is written, so no code
            // appears twice in the file.
            if (!insertedCuis.contains(cui)){
                exportSpec.fillRecord(recordData, partner);
                newDbfWriter.addRecord(exportSpec.toRowValues(recordData));
                insertedCuis.add(cui);
            }
        }

        if (results.size() == 0) {
            try {
                fos = new FileOutputStream(File);
                newDbfWriter.write(fos);
                fos.close();
            } catch (IOException ex) {
                // The IOException propagates as is, even though this method declares no checked
                // exception.
                throw rethrow(ex);
            }
            IdSequence.getInstance().commitId("sagaexport_filename_id", "sagaexport_filename_id", true, file_id);
        }

        return results;
    }

    // rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared return type lets callers write "throw rethrow(e)"; this method never
        // returns normally.
        throw (T) thrown;
    }

}
