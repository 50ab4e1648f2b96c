/*
 * Maps small integer codes to JSON field-name strings and writes them through a Gson JsonWriter,
 * either as an object key or as a plain string value. Both methods share one static lookup table
 * and keep no per-instance state, so the output depends only on the code passed in and on where
 * the writer currently stands. Callers must emit tokens in the order JsonWriter expects: writeName
 * only where an object key is allowed, followed by a value, and writeValue only where a value is
 * allowed.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Helper pentru scrierea cheilor doar la cerere
 *
 */
public final class JsonNameAdapter implements EnumCodeWriter {
	
	/**
	 * Lookup table in which the array index is the code: position 0 is "APROVIZIONARE", 1 is
	 * "LaPlata", 2 is "dateFormat", and so on. Because codes are positions, inserting, deleting or
	 * reordering an entry shifts the name produced for every later code, so once codes are in use
	 * new names belong at the end. Several entries differ only in letter case, such as "ID" and
	 * "id" or "uploadUrl" and "uploadURL"; they sit at different indices and produce different
	 * keys.
	 */
	private static final String[] JSON_FIELD_NAMES = new String[]{
			"APROVIZIONARE", "LaPlata", "dateFormat", "OUTDATED_GOODS", "SERVICIU", "SOCIETATE_NAME", "aviz",
			"aviz_numar", "LOC_DEPOZITARE", "FLOOR", "idPersJuridica", "AVAILABLE_IN_THIS_ROLE",
			"fallbackGrandparentCategory", "importUrl", "id_tva", "cod_unic", "codSync", "clientsAccessSchedule",
			"INVALID_LICENSE", "PROFORMA_SAU_OFERTA", "canceled", "COMPANY_NAME", "isDefault", "updateReference",
			"pret_redus", "AVIZ", "chitanta_serie", "fallbackParentCategory", "tipDocument", "associatedInvoices",
			"observatii", "place_rank", "ecrMapping", "PretFix", "employeeAvgCountPreviousYear", "retrieved_at",
			"totalCount", "vatPercent", "fiscalReceiptInfos", "result", "factura_serie", "BAR_CODE_UNIT", "BON_PRINTED",
			"id_file", "NOTA_PRINTED", "idDepartment", "idPF", "categorie", "clientId", "defaultFormatter",
			"client_email", "COMPANY_PHONE", "j", "CN", "PRODUS_FIELD_NAME", "COMPANY_VAT_ENABLED", "telefonMobil",
			"tip_perioada", "numar", "DB_CURRENT_VERSION", "WORKPLACE", "DESTINATION_FULLNAME", "tip_discount",
			"pickup_payment", "instructions", "COD_FIELD_NAME", "close_date", "id_menu", "PRODUCT_TYPE_NAME",
			"statusUrl", "NUMARATOR", "enclosedProducts", "retur", "language", "legalReprezentativeId", "EMAIL",
			"idCategory", "operatorEmail", "IntreZile", "requestPassword", "COMPANY_REG_COM_ID", "INVENTORY",
			"COUNTRY", "nrZileScadenta", "stockTime", "polygonName", "PREVIOUS_INVOICE_REFERENCE", "INDEX",
			"detaliiPlata", "TRANSPORT_NOTE_REFERENCE", "FILE_FIELD_NAME", "barcode", "PRODUCT_CATS", "orderUUID",
			"CONTRIBUTII", "RESIDENT", "nr_order", "chitanta_platit", "count", "EN", "MAIN_UNIT",
			"LIB_DEVER_JAR_NAME", "activ", "factura_scadenta", "DeverTopDelivery", "PERIOADA_FIELD_NAME",
			"publicKeyByteArrayBase64", "NUME_FIELD_NAME", "payment_details", "GPS_PLACECATEGORY", "id_produs", "title",
			"content", "PRODUCT_UNITS", "SECTIE_FIELD_NAME", "documentDePlata", "analiticClient",
			"addSectieAutomatically", "factura_furnizor", "outReaderDevice", "unitateMasura", "codClient",
			"TELEFON_FIELD_NAME", "cod_dep", "licenseRequest", "externalId", "persoanaContact", "label", "message",
			"commonAttr", "localFilename", "PREVIOUS_INVOICE_DATE", "PRODUCT_TYPE", "bdID", "INVALID_REQUEST",
			"invoiceUUID", "BUILDING_NO", "RATA", "SingleProductSalePOS", "stockMomentanDecimals",
			"openRelayInwardsCodes", "happy_hour", "requestProperties", "nume_sectie", "companyName", "discount",
			"enumeratedValues", "punctDeLucru", "errorsFromServer", "TRANSFER", "HAPPY_HOUR_FIELD_NAME", "id", "idPromo",
			"ID", "listReceivedAvailableInvoicesURL", "order", "client_phone", "MAIN_TO_SEC_UM", "visibleIfNoInitialValue",
			"REGULAR_ORDER", "index", "COMPANY_VAT_AT_CASHIN", "buttonClassname", "rowConstraints", "aviz_serie",
			"id_sectie", "systemInfo", "DB_MAJOR_VERSION", "field", "RECEPTION_NOTE_REFERENCE", "codSyncPersJuridica",
			"orders", "numeProdus", "chitanta_numar", "BUILDING_TYPE", "status", "COUNTRY_CODE", "LOGO_FILE", "city",
			"clientName", "lastOrder", "plati", "payments", "parola", "mandatory", "PF_FIRSTNAME", "products",
			"NUME_PRENUME_FIELD_NAME", "platitorTVA", "adrese", "COMPANY_VATID", "processId", "adresa", "nationalitate",
			"deliveryDate", "DeverTopMenu", "PRICES", "STATUS_COMANDA", "client_first_name", "mod_preparare", "LOCAL_IP",
			"START_DATE", "addProductAutomatically", "IS_COMPANY", "delayedStartMillis", "url", "Procent", "to_push",
			"suma_max_nota_zi", "names", "CITY", "updateOtherFields", "layoutConstraints", "hops", "attributes",
			"ValFixa", "filterValues", "codes", "contactData", "startedAt", "IS_DAEMON", "installIdDetailsURL", "mode",
			"COMANDA_FERMA", "GPS_LONGITUDE", "pret_original", "credit", "place_id", "lat", "customerInvoiceDetails",
			"magazieDestinatieUUID", "paginaWeb", "UNIT", "VANZARE", "codSyncClient", "nume", "idCountry", "separator",
			"installId", "license", "to_print", "fiscal", "ALTERATION_REQUESTED", "header", "BAR_CODE_EAN13",
			"facturaHeader", "MenuSale", "CURRENT_DATE", "idPlatou", "code", "PHONE", "DB_SERVER_PORT", "PARENT_FIELD_NAME",
			"PARAM_VALIDATION_FAILED", "total", "addCategoryAutomatically", "PRODUS_FINIT", "ORDINE_FIELD_NAME",
			"ORDER_FIELD_NAME", "allowedMessagesTypes", "availableDiscountBeforeNota", "Inchis", "idTipCont", "osm_id",
			"cod_fiscal", "src", "cantitateInMagazie", "UNITATE_RATA", "millisBetweenRequests", "scadeValoareContInwards",
			"ROUTER_IP", "remarks", "LIB_DEVER_JAR_SHA256", "apiKey", "pret", "deliveryInterval", "county",
			"dailyNumber", "loculNasterii", "licenseRequestType", "COMPANY_NATIONAL_ID", "dataScadenta", "bank",
			"password", "telefon", "jsonrpc", "element", "FISCAL", "fallbackTypeIndication", "MARFA", "WORKING_DIR",
			"CONTRACT_REFERENCE", "MENU_FIELD_NAME", "completed", "CURS", "LIB_CURRENT_VERSION", "customerName", "cui",
			"focusCycleRoot", "STARTUP_DATE", "idDeparment", "platouNr", "nota_printed", "items", "RO", "order_id",
			"KEY", "chitantaHeader", "enclosedCategories", "dataNasterii", "PARAMS_ALL", "bankIban", "GPS_PLACENAME",
			"TOTAL_DISCOUNT", "roundDecimals", "paymentType", "XML_LAUNCHER_DIR", "INVALID_PARAMS", "societate",
			"CATEGORIE_FIELD_NAME", "codLocatie", "id_table", "email", "COMPANY_ID", "uniqueOrderIdentifier", "key",
			"revenueCode", "Incasat", "casCode", "codSyncPersFizica", "cod_casa", "zOrdering", "cardCode", "sessionId",
			"createdAfter", "dishSteps", "CLOSE_DATE", "status_comanda", "suma_min_nota", "login_name", "uploadUrl", "uploadURL",
			"dateIntrare", "include_tableware", "idAgent", "closureNumber", "ordine", "country", "DB_NAME", "COTA_TVA",
			"source", "SOCIETATE_CUI", "dataNumelui", "id_order", "DB_SERVER_HOST", "editableClickCount", "nume_prenume",
			"uz_intern", "cere_parola", "inReaderDevice", "CATEGORY_NAME", "SINGLEFILE", "mustSync", "OS_TYPE",
			"global_discount", "fiscalAddress", "weight", "PURCHASE_ORDER_REFERENCE", "codFurnizor", "NAME", "name",
			"parentCategory", "fields", "CONSUMPTION", "PRET_FIELD_NAME", "ID_FIELD", "firstname", "numeCasa",
			"PUSH_ORDER", "color", "MONEDA_PRET", "id_servire", "productIdsForPromotions", "LIB_MAJOR_VERSION",
			"requestComment", "imageUrl", "nume_casa", "analiticFurnizor", "id_categorie", "zile_saptamana", "invoicedOn",
			"relayDevice", "cod_extern", "INSTRUCTIONS", "INTERNAL_ERROR", "calories", "id_user",
			"INVOCATION_EXCEPTION", "PF_LASTNAME", "FACTURA", "solduri", "layout", "PC_NAME", "SOCIETATE_BRAND",
			"numeSectie", "NO_LICENSE_ON_CLIENT", "secondsForUniquePay", "ADRESA_FIELD_NAME", "paymentDate", "regNo",
			"orderType", "PARSER_ERROR", "serii", "type", "PRODUCT_CODE", "lastUpdated", "UM_RATA", "price",
			"MONEDA_RATA", "GPS_PLACETYPE", "fax", "TIPORDER", "CATEGORY_CODE", "NUMITOR", "focusable", "lastname",
			"osm_type", "resellerId", "codFiscalClient", "cod_autentificare2", "phone", "cod_autentificare1", "iban",
			"impozitValues", "lastYearTurnover", "cod_autentificare3", "locationCode", "card", "EAN13", "pretVzCuTva",
			"suma", "telefonFix", "GPS_LATITUDE", "UNSTRUCTURED_ADDRESS_PLAIN_TEXT", "Deschis", "openRelayOutwardsCodes",
			"estalished", "HDD_ID", "lon", "polygonUrls", "refuseAccesInBelowThreshold", "product_code",
			"STATUS_FIELD_NAME", "idUser", "COMPANY_INACTIVE", "serialVersionUID", "totalIndex", "STREET_TYPE",
			"id_menu_choice", "idBuletin", "client_address", "COUNTY_CODE", "TABLE_FIELD", "start_date", "avizHeader",
			"attributesPerProductRole", "grandparentCategory", "idStock", "sectie", "ENTRANCE", "parent_client", "perioada",
			"dishes", "id_location", "productImportLastImportedReferenceKEY", "idPersFizica", "ACCESS_CODE", "identificator",
			"stockMomentanUploadURL", "idPassport", "HUMAN_READABLE_FULL_ADDRESS", "APARTMENT_NO", "MUST_EXTEND",
			"fiscalId", "allowedRecommendedActionTypes", "VALOARE_PRET", "WEIGHT_MODIFIER", "HOUSE_NO", "encryptedLicense",
			"original_price", "garantie", "data", "METHOD_NOT_FOUND", "gateName", "magazie", "sales", "employeesAccessSchedule",
			"stockMomentanDateFormat", "dataExport", "protocol", "idProduct", "IMPOZIT", "activeOrder", "contentType",
			"societateaNoastra", "trackingId", "COUNTY", "data_creare", "dests", "corrupted", "columnConstraints",
			"visible", "zilele_saptamanii", "PROUDUCT_TYPES", "pcName", "PRODUCT_NAME", "typeIndication", "display_name",
			"downloadReceivedInvoiceURL", "aprovizionareDetalii", "cetatenie", "requirePOSPayment", "blob", "PRODUCTS",
			"clientBean", "lastModified", "magazieSursaUUID", "LIB_DEVER_JAR_SIGNED", "Permanent", "values", "IntreOre",
			"saleDate", "error", "idJudet", "id_promoO", "UNIT_NAME", "factura_numar", "STREET_NAME", "id_promoS",
			"checksum", "alias", "COMPANY_LEGAL_ADDRESS", "value", "stories", "quantity", "NO_LICENSE_CHANGES",
			"UnuPlusUnuGratis", "stockMomentanChunkSize", "id_client", "valoare", "separare_nota_nr", "DELIVERY_LOCATION_CODE",
			"denumire", "PF_CNP", "cota", "serie", "firstOrder", "PARAMS_MODULES", "locations", "aprovizionareZiua",
			"category", "user", "symmetricalKeyEncrypted", "account", "fullNameLowerCase", "LOCATION_FIELD"};

	/**
	 * Writes the table entry for the given code as the next object member name; the caller must
	 * write that member's value afterwards.
	 */
	@Override
	public void writeName(JsonWriter writer, int code) throws IOException {
		// The code is used directly as an index with no range check, so a negative code or one at
		// or beyond the table length throws ArrayIndexOutOfBoundsException before anything reaches
		// the writer, leaving its output unchanged. Example: code 1 selects "LaPlata".
		String neededName = JSON_FIELD_NAMES[code];
		// JsonWriter.name throws IllegalStateException when a name is not allowed at the writer's
		// current position, for example when another name is still waiting for its value;
		// otherwise the string is escaped and held until the following value is written.
		writer.name(neededName);
	}

	/**
	 * Writes the same table entry as a JSON string value instead of a key, for places where the
	 * field name itself is the data, such as an array element or another member's value.
	 */
	@Override
	public void writeValue(JsonWriter writer, int code) throws IOException {
		// Same lookup and range rule as in writeName: code 2 gives "dateFormat", and an
		// out-of-range code throws before anything is written.
		String neededName = JSON_FIELD_NAMES[code];
		// JsonWriter.value(String) writes a quoted, escaped string and completes any pending name,
		// so writeName(w, 0) followed by writeValue(w, 1) produces "APROVIZIONARE":"LaPlata".
		writer.value(neededName);
	}
}
