/*
 * Collects configuration errors found while building an export, adding each kind of warning at
 * most once per article type code or warehouse name. Six static maps remember which keys were
 * already reported. Every check first calls startIfNewExport, which clears the maps when a
 * different errors Vector arrives. One export must therefore pass the same Vector to every check,
 * and a new Vector instance starts a fresh round of warnings. The class also turns a list of DBF
 * fields into the array the writer takes.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import ro.ixsanix.stocks.TIP_STOCK_DEVER;
import ro.prinezo.utils.noarch.Validators;

public final class ExportValidator {
    /**
     * Keys already reported in the current export; only the presence of a key matters, and the
     * stored value is always an empty string.
     */
    private static Map<String, String> creditAccountWarned = new HashMap<>();
    private static Map<String, String> debitAccountWarned = new HashMap<>();
    private static Map<String, String> articleTypeWarned = new HashMap<>();
    private static Map<String, String> stockTypeWarned = new HashMap<>();
    private static Map<String, String> goodsAccountWarned = new HashMap<>();
    private static Map<String, String> primeMaterialWarned = new HashMap<>();
    /**
     * Vector of the export in progress, compared by identity rather than by content.
     */
    private static Vector<String> currentErrors;

    private static synchronized void startIfNewExport(Vector<String> errors) {
        if (errors != currentErrors) {
            creditAccountWarned.clear();
            debitAccountWarned.clear();
            articleTypeWarned.clear();
            stockTypeWarned.clear();
            goodsAccountWarned.clear();
            primeMaterialWarned.clear();
            currentErrors = errors;
        }
    }

    /**
     * Makes two separate reports per article type code: a missing stock type (NESETAT) and a stock
     * type outside allowedTypes. The first report returns early. A later call for the same NESETAT
     * code then reaches the second test and also reports the mismatch, unless allowedTypes
     * contains NESETAT. From the third call on, nothing more is added.
     */
    public static void checkStockTypes(Vector<String> errors, ArticleType articleType, TIP_STOCK_DEVER[] allowedTypes, String productName) {
        startIfNewExport(errors);
        String articleTypeCode = articleType.code;

        if (articleType.stockType == TIP_STOCK_DEVER.NESETAT && articleTypeWarned.get(articleTypeCode) == null) {
            errors.add("TIP_STOCK_DEVER LIPSA PT TIP ARTICOL ".concat(String.valueOf(articleTypeCode)));
            articleTypeWarned.put(articleTypeCode, "");
            return;
        }

        // stockTypeWarned is keyed by code only, so once a code was reported against one
        // allowedTypes set, it is not reported again against another set in the same export.
        if (stockTypeWarned.get(articleTypeCode) == null) {
            boolean isValid = false;
            for (int i = 0; i < allowedTypes.length; i++) {
                if (allowedTypes[i] == articleType.stockType) {
                    isValid = true;
                    break;
                }
            }
            if (!isValid) {
                // Names are joined with commas, so SERVICIU and PRODUS_FINIT give
                // SERVICIU,PRODUS_FINIT.
                String allowedTypesFormatted = Arrays.stream(allowedTypes)
                        .map(TIP_STOCK_DEVER::name)
                        .collect(Collectors.joining(","));

                errors.add("Stocul " + productName + " ar trebuie sa fie unul din [ " +
                        allowedTypesFormatted + " ] dar are TIP ARTICOL de tip " +
                        articleTypeCode);
                stockTypeWarned.put(articleTypeCode, "");
                return;
            }
        }
    }

    public static void checkCreditAccount(Vector<String> errors, ArticleType articleType) {
        startIfNewExport(errors);
        String articleTypeCode = articleType.code;
        String creditAccount = articleType.creditAccount;

        // Reported when Validators.correctString rejects the account and the code has not been
        // reported yet; String.valueOf turns a null code into the text null.
        if (!Validators.correctString(creditAccount) && creditAccountWarned.get(articleTypeCode) == null) {
            String error = "CONT CREDIT NECOMPLETAT PT TIP ARTICOL ".concat(String.valueOf(articleTypeCode));
            errors.add(error);
            creditAccountWarned.put(articleTypeCode, "");
        }
    }

    public static void checkDebitAccount(Vector<String> errors, ArticleType articleType) {
        startIfNewExport(errors);
        String articleTypeCode = articleType.code;
        String debitAccount = articleType.debitAccount;

        if (!Validators.correctString(debitAccount) && debitAccountWarned.get(articleTypeCode) == null) {
            String error = "CONT DEBIT NECOMPLETAT PT TIP ARTICOL ".concat(String.valueOf(articleTypeCode));
            errors.add(error);
            debitAccountWarned.put(articleTypeCode, "");
        }
    }

    public static void checkGoodsAccount(Vector<String> errors, Warehouse warehouse) {
        startIfNewExport(errors);
        // The warehouse name is the deduplication key, and the goods account is read from the
        // address field. SagaExporter uses that same field as the warehouse part of the account
        // for stocked lines.
        String warehouseCode = warehouse.name;
        String goodsAccount = warehouse.address;

        if (!Validators.correctString(goodsAccount) && goodsAccountWarned.get(warehouseCode) == null) {
            String error = "CONT MARFURI NECOMPLETAT PT MAGAZIA ".concat(String.valueOf(warehouseCode));
            errors.add(error);
            goodsAccountWarned.put(warehouseCode, "");
        }
    }

    public static void checkPrimeMaterialAccount(Vector<String> errors, Warehouse warehouse) {
        startIfNewExport(errors);
        String warehouseCode = warehouse.name;
        // The prime-material account is read from the warehouse code field, which SagaExporter
        // uses for lines without a stock.
        String primeMaterialAccount = warehouse.code;

        if (!Validators.correctString(primeMaterialAccount) && primeMaterialWarned.get(warehouseCode) == null) {
            String error = "CONT MATERII PRIME NECOMPLETAT PT MAGAZIA ".concat(String.valueOf(warehouseCode));
            errors.add(error);
            primeMaterialWarned.put(warehouseCode, "");
        }
    }

    /**
     * Copies the list into an array of the same size, keeping its order; an empty list gives an
     * empty array.
     */
    public static DbfField[] toFieldArray(List<DbfField> fieldList) {
        DbfField[] result = new DbfField[fieldList.size()];

        for (int i = 0; i < fieldList.size(); i++) {
            result[i] = fieldList.get(i);
        }

        return result;
    }
}
