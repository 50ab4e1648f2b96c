/*
 * Pushes the local product catalog, raw materials, recipes and stock quantities to remote
 * endpoints configured per alias. It records the remote UUIDs that each endpoint returns, so later
 * pushes can refer to them. A product export runs in stages: raw materials are sent first, then
 * recipes are built against the stored raw material UUIDs, then catalogs grouped by section and
 * category are posted. Products whose recipes reference intermediaries without a remote UUID get a
 * second pass after those intermediaries have been pushed. Exports start from an interactive batch
 * run, from the catalog listener and from two background threads that poll global events and save
 * their timestamp only when every alias synced. Each stage collects messages, and the worst level
 * among them decides whether a report is written, the user is asked, or the export stops.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventFilters;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventResultItem;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventTopicEnum;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.DeverTopCatalogSyncConfigs;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.FoodCatalogBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.FoodCategoryBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.FoodProductBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.SpecializedCatalogBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.rawmaterials.RawMaterialBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.rawmaterials.RawMaterialCatalogBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.recipes.RecipeBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.recipes.RecipeItemBean;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.recipes.UM;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.odf.gearbox.common.ODFId;
import ro.prinezo.odf.microservices.stocks.StockInfoItemDDD;
import ro.prinezo.odf.microservices.stocks.StockSettlementEventRequestDDD;
import ro.prinezo.utils.noarch.AsyncComeBackLater;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class DeverTopCatalogSync implements CardListener {
    /**
     * Set once by getInstance, which is the only caller of the private constructor.
     */
    private static DeverTopCatalogSync instance = null;
    /**
     * Loaded from a JSON file in the launcher directory; the keys of its push URL maps are the
     * aliases that exports go to.
     */
    public DeverTopCatalogSyncConfigs configs;
    /**
     * Registry handles that this class reads through its own fields; the other loaders registered
     * in the constructor are read through DataRegistry.getInstance() directly.
     */
    private DataRegistry unitsCache;
    private DataRegistry stocksCache;
    private DataRegistry productsCache;
    private DataRegistry categoriesCache;
    private DataRegistry sectionsCache;

    private DeverTopCatalogSync() {
        try {
            // A missing or unreadable configuration file becomes an IllegalStateException, which
            // getInstance propagates, and no instance is stored.
            configs = AppUtils.readJsonFile(ro.ixsanix.xmllauncher.XmlLauncher.launcherDir + File.separator + "devertop_catalog_sync.json", DeverTopCatalogSyncConfigs.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Each loader is registered under the key later passed to get(), such as "products" or
        // "sectii"; renaming a key here means renaming every lookup that uses it.
        unitsCache = DataRegistry.getInstance().register("units", new UnitsLoader());
        stocksCache = DataRegistry.getInstance().register("stocks", new StocksLoader());
        productsCache = DataRegistry.getInstance().register("products", new ProductsLoader());
        categoriesCache = DataRegistry.getInstance().register("subcategories", new CategoriesLoader());
        sectionsCache = DataRegistry.getInstance().register("sectii", new SectionsLoader());
        DataRegistry.getInstance().register("tva", new VatRatesLoader());
        DataRegistry.getInstance().register("currencies", new CurrenciesLoader());
        DataRegistry.getInstance().register("recipes", new RecipesLoader());


        // Registers this object as a catalog listener, with 10 as the second argument, so that
        // handle() runs for the objects the catalog passes on.
        ProductCatalog.getInstance().addObjectListener(this, 10);
        ProductSyncService.getInstance();

        // Both threads receive this object directly because the static instance field is not yet
        // assigned while the constructor runs; another thread calling getInstance() now would
        // block on the synchronized method until construction ends.
        Thread exportPeriodicStocks = new StockQuantitiesExportThread(this);
        exportPeriodicStocks.setName("exportPeriodicStockQuantitiesThread");
        exportPeriodicStocks.start();

        Thread exportPeriodicProducts = new ProductsExportThread(this);
        exportPeriodicProducts.setName("exportPeriodicProducts");
        exportPeriodicProducts.start();

    }

    /**
     * Synchronized lazy creation: the first caller builds the instance, which starts the threads
     * and the listener, and later callers get the same object. If the constructor throws, instance
     * stays null and the next call tries again.
     */
    public synchronized static DeverTopCatalogSync getInstance() {
        if (instance == null) {
            instance = new DeverTopCatalogSync();
        }
        return instance;
    }

    /**
     * Interactive export of the given product ids to every alias, in batches of up to 100. Ids
     * still pending for at least one alias after their batch are added to unsyncedIds; the caller
     * owns that set, and this method only adds to it. xa is used for confirmations and receives
     * the stage reports.
     */
    public final void exportProductBatches(List<Integer> list, Set<Integer> unsyncedIds, UserAssistant xa) {
        Set<Integer> productsToSync = new LinkedHashSet<>();
        for (Integer integer : list) {
            productsToSync.add(integer);
        }

        // Before any batch, each alias configured to ask for cleanup lets the user clear the
        // stored remote ids for the five resource types listed below.
        for (String alias : getAliases()) {
            if (configs.isAskForCleanupBeforeExporting(alias)) {
                if (xa.confirm("Stergem codurile externe DE PRODUS pt alias " + alias + " ( apasati DA doar la indicatia personalului tehnic !!!! ) ")) {
                    ProductSyncService.getInstance().clearRemoteIds(alias,
                            resourceTypeNames(
                                    new ProductSyncResourceType[]{
                                            ProductSyncResourceType.CATALOG_TLN,
                                            ProductSyncResourceType.CATALOG,
                                            ProductSyncResourceType.CATEGORY,
                                            ProductSyncResourceType.RAW_MATERIAL,
                                            ProductSyncResourceType.PRODUCT
                                    })
                    );
                }
            }
        }

        Set<Integer> batch = new HashSet<>();
        Set<Integer> processedProducts = new HashSet<>();
        long startTime = System.currentTimeMillis();
        long etaOverallMillis;
        Date etaOverallDate;
        String msg;
        // Initial guess of 30 seconds per product, used for the ETA of the first batch; after each
        // batch it becomes the measured time divided by the number of products processed so far.
        double averageTimePerItemMillis = 30 * 1000.0;
        // Each pass takes up to 100 products not yet processed, in list order. Duplicates in the
        // list are skipped because processedProducts already holds them. An empty batch ends the
        // loop, so an empty list exports nothing.
        for (; ; ) {
            batch.clear();
            int batchStart = processedProducts.size() + 1;
            // Every product in the batch starts with all aliases pending. An alias is removed once
            // exportProductSet reports the product as synced for it, so the aliases that remain
            // are the ones that failed.
            Map<Integer, Set<String>> remainingAliasesForUnprocessedProducts = new HashMap<>();
            for (Integer integer : list) {
                if (processedProducts.contains(integer)) {
                    continue;
                }
                batch.add(integer);
                processedProducts.add(integer);
                for (String alias : getAliases()) {
                    Set<String> remainingAliases = remainingAliasesForUnprocessedProducts.getOrDefault(integer, new HashSet<>());
                    remainingAliases.add(alias);
                    remainingAliasesForUnprocessedProducts.put(integer, remainingAliases);
                }
                // The size is checked after adding, so a batch never exceeds 100 ids; with 250 ids
                // the batches are 1-100, 101-200 and 201-250.
                if (batch.size() >= 100) {
                    break;
                }
            }
            if (batch.size() == 0) {
                break;
            }
            // The ETA counts from the start of the whole run, not from now. With 250 products and
            // the initial 30000 ms per item, it is startTime plus 7,500,000 ms, about two hours
            // and five minutes.
            etaOverallMillis = startTime + (long) averageTimePerItemMillis * list.size();
            etaOverallDate = new Date(etaOverallMillis);
            // Each alias exports the same batch in turn; the message shows the batch range counted
            // from 1.
            for (String alias : getAliases()) {
                msg = AlephFormatter.str("Processing alias #{alias} : batch #{lotstart}-#{lotstop} of #{total} ; overall ETA : #{finish}")
                        .arg("alias", alias)
                        .arg("lotstart", batchStart)
                        .arg("lotstop", "" + (batchStart + batch.size() - 1))
                        .arg("total", list.size())
                        .arg("finish", Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(etaOverallDate))
                        .fmt();
                Set<Integer> syncedIds = new HashSet<>();
                // exportProductSet adds the whole batch to syncedIds only when every stage
                // finished for this alias. A blocked or failed stage leaves syncedIds empty, so
                // the whole batch stays pending for that alias.
                exportProductSet(batch, alias, false, syncedIds, msg, xa);
                for (Integer integer : syncedIds) {
                    remainingAliasesForUnprocessedProducts.get(integer).remove(alias);
                }
            }
            long endTime = System.currentTimeMillis();
            // The average is taken over all products processed so far. For example, 600000 ms
            // elapsed after 100 products gives 6000 ms per item for the next ETA.
            averageTimePerItemMillis = (endTime - startTime) / (double) processedProducts.size();
            // Products with any pending alias are handed to the caller and logged. With no aliases
            // configured the map stays empty, so no product is reported.
            Set<Integer> errorProducts = remainingAliasesForUnprocessedProducts.keySet().stream()
                    .filter(p -> {
                        if (remainingAliasesForUnprocessedProducts.get(p).size() > 0) {
                            return true;
                        }
                        return false;
                    })
                    .collect(Collectors.toSet());
            unsyncedIds.addAll(errorProducts);
            Set<Integer> errorProductIds = remainingAliasesForUnprocessedProducts.keySet().stream()
                    .filter(p -> {
                        if (remainingAliasesForUnprocessedProducts.get(p).size() > 0) {
                            return true;
                        }
                        return false;
                    })
                    .collect(Collectors.toSet());

            // Logged after every batch, also when the set is empty.
            Logger.logWarning(this, "Urmatoarele produse au fost exportate partial sau deloc : " + errorProductIds);
        }

    }

    /**
     * Returns the names of the first five entries of the array; the array must hold at least five
     * entries, and any further entries are left out.
     */
    private static List<String> resourceTypeNames(ProductSyncResourceType[] types) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            result.add(types[i].name());
        }
        return result;
    }

    /**
     * Aliases are the keys of the product push URL map, copied into a new list on each call, in
     * that map's iteration order.
     */
    private List<String> getAliases() {
        List<String> aliases = new ArrayList<>(configs.getPushProductsUrls().keySet());
        return aliases;
    }

    /**
     * Walks a product's recipe recursively and fills aMap with the raw materials it reaches, keyed
     * by raw material id. Lines with a positive raw material id are leaves; other lines are
     * intermediary products whose own recipe is walked. The first line seen for an id supplies its
     * name and unit. A product whose recipe id is not above zero adds nothing.
     */
    private void collectRawMaterials(int productId, Map<Integer, RawMaterialBean> aMap) {
        int intermediaryProductId;
        int rawMaterialId;
        Recipe rawMaterialRecipeItem;
        intermediaryProductId = RestLogic.getInstance().getRecipeId(productId);
        if (intermediaryProductId > 0) {
            // Recipe lines are looked up by the recipe id returned by getRecipeId, not by the
            // product id.
            Vector<Recipe> rawMaterialRecipeItems = (Vector<Recipe>) DataRegistry.getInstance().get("recipes", intermediaryProductId);
            for (Recipe recipeItem : rawMaterialRecipeItems) {
                rawMaterialId = (rawMaterialRecipeItem = recipeItem).rawMaterialId;
                if (rawMaterialId > 0) {
                    if (aMap.get(rawMaterialId) == null) {
                        aMap.put(rawMaterialId, new RawMaterialBean(rawMaterialId, null, rawMaterialRecipeItem.name, rawMaterialRecipeItem.unit));
                    }
                } else {
                    collectRawMaterials(rawMaterialRecipeItem.intermediaryProductId, aMap);
                }
            }
        }
    }

    /**
     * Stage 1.1 sends one catalog of all raw materials used by the given products' recipes, then
     * stores the UUIDs the server returns. It runs before recipes are built because
     * collectRecipeItems reads these RAW_MATERIAL UUIDs. A refused push becomes an ERROR message,
     * which makes runStage stop the export.
     */
    private void exportRawMaterialCatalog(Set<Integer> idSetMainProducts, String alias, Vector<ExportMessage> vector) throws SQLException {
        Map<Integer, RawMaterialBean> rawMaterials = new HashMap<>();
        for (Integer id : idSetMainProducts) {
            collectRawMaterials(id, rawMaterials);
        }
        RawMaterialCatalogBean rawMaterialCatalog = new RawMaterialCatalogBean();
        for (Integer idRawMaterial : rawMaterials.keySet()) {
            // A fresh bean for each raw material, carrying the remote UUID currently stored for
            // this alias and raw material id.
            RawMaterialBean rawMaterialBean = new RawMaterialBean();
            RawMaterialBean computedBean = rawMaterials.get(idRawMaterial);
            rawMaterialBean.setErpLocalId(idRawMaterial);
            rawMaterialBean.setName(computedBean.getName());
            rawMaterialBean.setUm(computedBean.getUm());
            rawMaterialBean.setRemoteUUID(ProductSyncService.getInstance().getRemoteUUID(alias, ProductSyncResourceType.RAW_MATERIAL, idRawMaterial));
            rawMaterialCatalog.add(rawMaterialBean);
        }

        String url = configs.getPushRawMaterialsUrls().get(alias);
        Vector<String> serverMessages = new Vector<>();
        RawMaterialCatalogBean replyBean = (RawMaterialCatalogBean) sendJson(url,
                rawMaterialCatalog,
                "POST", configs.getGsonDateFormat(), RawMaterialCatalogBean.class, serverMessages);
        addInfoMessages(serverMessages, vector);
        // sendJson returns null for an HTTP error status, a come-back-later reply, an empty body
        // or an I/O failure; each case counts as a refusal, and no UUIDs are saved.
        if (replyBean == null) {
            vector.add(newMessage("Catalog push refused by server : " + JsonPrinter.toJson(rawMaterialCatalog, configs.getGsonDateFormat()), MessageLevel.ERROR));
            return;
        }
        // Saves the UUID returned for each raw material, keyed by alias, type and local id, where
        // collectRecipeItems and later pushes read it.
        for (RawMaterialBean p : replyBean.getRawMaterialBeanList()) {
            ProductSyncService.getInstance().saveRemoteUUID(alias,
                    ProductSyncResourceType.RAW_MATERIAL,
                    p.getErpLocalId(),
                    p.getRemoteUUID(),
                    "");
        }
    }

    /**
     * Server messages are added at INFO level, so they show in stage reports but never make a
     * stage block or ask the user.
     */
    private static void addInfoMessages(Vector<String> serverMessages, Vector<ExportMessage> vector) {
        for (String s : serverMessages) {
            vector.add(newMessage(s, MessageLevel.INFO));
        }
    }

    private static ExportMessage newMessage(String s, MessageLevel warn) {
        ExportMessage errorMessage = new ExportMessage(warn, s);
        return errorMessage;
    }

    /**
     * Builds recipes for the products in productIds through collectRecipeItems and returns them
     * keyed by product id; products without a recipe id above zero get no entry. step is 1 for the
     * first pass and 2 for the pass over products whose intermediaries lacked a remote UUID.
     */
    private Map<Integer, RecipeBean> buildRecipes(Set<Integer> productIds,
                                                  String alias,
                                                  Vector<ExportMessage> vector,
                                                  Set<Integer> recipeExclusions,
                                                  Set<Integer> stopWarningsProductIds,
                                                  int step) {

        Map<Integer, RecipeBean> result = new HashMap<>();
        for (Integer productId : productIds) {
            collectRecipeItems(productId, result, alias, recipeExclusions, stopWarningsProductIds, vector, step);
        }
        return result;
    }

    /**
     * Builds one RecipeBean for productId from its recipe lines. Raw material lines refer to their
     * RAW_MATERIAL UUID and a standard unit; intermediary lines refer to their PRODUCT UUID with
     * unit Buc. An intermediary without a PRODUCT UUID is left out and recorded twice: its id goes
     * to recipeExclusions and the main product id to stopWarningsForProductIds, so the caller can
     * push the intermediary and rebuild this recipe later.
     */
    private void collectRecipeItems(int productId, Map<Integer, RecipeBean> recipeItems, String alias, Set<Integer> recipeExclusions, Set<Integer> stopWarningsForProductIds, Vector<ExportMessage> vector, int step) {
        int intermediaryId;
        int rawMatId;
        Recipe recipeIngredient;
        RecipeItemBean rawMaterialRecipeItem;
        intermediaryId = RestLogic.getInstance().getRecipeId(productId);
        if (intermediaryId > 0) {
            Vector<Recipe> recipeIngredients = (Vector<Recipe>) DataRegistry.getInstance().get("recipes", intermediaryId);
            RecipeBean recipe = new RecipeBean();
            for (Recipe recipeIngredient1 : recipeIngredients) {
                rawMatId = (recipeIngredient = recipeIngredient1).rawMaterialId;
                // A positive raw material id marks a raw material line; any other value is read as
                // an intermediary product line.
                if (rawMatId > 0) {
                    rawMaterialRecipeItem = new RecipeItemBean();
                    rawMaterialRecipeItem.setRawMaterialOrIntermediaryProductLocalId(rawMatId);
                    rawMaterialRecipeItem.setProductId(ODFId.of(ProductSyncService.getInstance().getRemoteUUID(alias, ProductSyncResourceType.RAW_MATERIAL, rawMatId)));
                    rawMaterialRecipeItem.setIntermediaryProduct(false);
                    // The unit comes from the stock record looked up with the raw material id as
                    // stock id.
                    Stock stock = (Stock) DataRegistry.getInstance().get("stocks", rawMatId);
                    ModificationItem pojoUnit = (ModificationItem) DataRegistry.getInstance().get("units", stock.getIdUnit());
                    UM standardUnit;
                    // The local unit name is tried directly first, then through the configured
                    // name mappings, whose target name is parsed the same way.
                    standardUnit = UM.fromString(pojoUnit.unitName);
                    if (standardUnit == null) {
                        Map<String, String> nameMappings = configs.getMeasurementUnitsExplicitMappings();
                        if (nameMappings != null) {
                            String measurementUnitName = nameMappings.get(pojoUnit.unitName);
                            if (measurementUnitName != null) {
                                standardUnit = UM.fromString(measurementUnitName);
                            }
                        }
                    }
                    // An unmapped unit adds an ERROR, which blocks this stage. It returns at once
                    // without storing a recipe for this product, so the remaining lines are not
                    // examined.
                    if (standardUnit == null) {
                        vector.add(newMessage("Cannot map local measurement unit \"" + pojoUnit.unitName + "\" to a standardized measurement unit . Skipping. Use config->measurementUnitsExplicitMappings to fix this .", MessageLevel.ERROR));
                        return;
                    }
                    rawMaterialRecipeItem.setGrossQty(recipeIngredient.amount);
                    rawMaterialRecipeItem.setStandardizedMeasurementUnit(standardUnit);
                    recipe.add(rawMaterialRecipeItem);
                } else {
                    int intermediaryProductId = recipeIngredient.intermediaryProductId;
                    rawMaterialRecipeItem = new RecipeItemBean();
                    rawMaterialRecipeItem.setRawMaterialOrIntermediaryProductLocalId(intermediaryProductId);
                    rawMaterialRecipeItem.setGrossQty(recipeIngredient.amount);
                    // Intermediary products are counted in pieces, with the recipe amount as the
                    // quantity.
                    rawMaterialRecipeItem.setStandardizedMeasurementUnit(UM.Buc);
                    String remoteProductUUID;
                    if ((remoteProductUUID = ProductSyncService.getInstance().getRemoteUUID(alias, ProductSyncResourceType.PRODUCT, intermediaryProductId)) != null) {
                        rawMaterialRecipeItem.setProductId(ODFId.of(remoteProductUUID));
                        rawMaterialRecipeItem.setIntermediaryProduct(true);
                        recipe.add(rawMaterialRecipeItem);
                    } else {
                        // In step 1 no warning is raised, because stage 1.3 pushes the excluded
                        // intermediary before step 2 rebuilds this recipe.
                        Product product = (Product) DataRegistry.getInstance().get("products", productId);
                        recipeExclusions.add(intermediaryProductId);
                        stopWarningsForProductIds.add(productId);
                        if (step >= 2) {
                            vector.add(newMessage("Skipping recipe item for main product " + product.getName() + " : Intermediary product id " + intermediaryProductId + " ( " + recipeIngredient.name + " ) has no remoteUUID value (step2)", MessageLevel.WARN));
                        }
                    }
                }
            }
            // Net weight comes from the gramaj product attribute, read through
            // StringUtils.rangeMin and rangeMax. When the two differ, the maximum is treated as
            // kilograms: a maximum of 0.25 becomes 250 after multiplying by 1000 and rounding to
            // whole numbers, with a WARN message. When they are equal the maximum is used as
            // given. A maximum that is not a valid double leaves the net weight unset.
            Map<String, String> kvargs = ProductCatalog.getInstance().getProductAttributes(productId);
            String gramaj = kvargs.get("gramaj");
            if (Validators.correctString(gramaj)) {
                String gramajMinim = StringUtils.rangeMin(gramaj);
                String gramajMaxim = StringUtils.rangeMax(gramaj);
                boolean isKilograms = false;
                if (!gramajMinim.equalsIgnoreCase(gramajMaxim)) {
                    isKilograms = true;
                }
                if (Validators.correctDouble(gramajMaxim)) {
                    if (isKilograms) {
                        double gramajInGrame = Double.parseDouble(gramajMaxim);
                        gramajInGrame *= 1000;
                        gramajInGrame = DecimalRounding.round(gramajInGrame, 0);
                        recipe.setNetWeight(gramajInGrame);
                        Product computedProduct = (Product) this.productsCache.get("products", productId);
                        vector.add(newMessage("Found \".\" in gramaj net (" + gramaj + ") at " + computedProduct.getName() + " . Considering as kg . Using " + gramajInGrame + " as computed net weight in grams !.", MessageLevel.WARN));
                    } else {
                        recipe.setNetWeight(Double.parseDouble(gramajMaxim));
                    }
                }
            }
            double netWeight = recipe.getNetWeight();
            // 999999 marks a net weight that was never set
            if (StringUtils.isZero(netWeight - 999999.0)) {
                Product foodProduct = ProductCatalog.getInstance().getProduct(productId);
                vector.add(newMessage("Gramaj nesetat la produsul " + foodProduct.getName(), MessageLevel.WARN));
            }
            // The recipe is stored even when it has no items or no net weight; a later call for
            // the same product id replaces it.
            recipeItems.put(productId, recipe);
        }
    }

    /**
     * Decides the outcome of a finished stage from the highest severity among its messages. ERROR
     * writes the report and throws StageException, which ends the export. WARN writes the report
     * and, when interactive with warnings not ignored, asks the user and throws if the answer is
     * no. Lower levels only write the report, and an empty stage keeps maxSeverity at -1 and takes
     * that last branch.
     */
    private void runStage(Vector<ExportMessage> stage, String name, Date exportDate, UserAssistant xa) throws StageException {
        boolean cont = xa.isInteractive();
        boolean cancel = xa.ignoreWarnings();

        int maxSeverity = -1;
        for (ExportMessage message : stage) {
            MessageLevel messageSeverity;
            if ((messageSeverity = message.level).severity > maxSeverity) {
                maxSeverity = messageSeverity.severity;
            }
        }
        int worstSeverity = maxSeverity;
        if (worstSeverity >= MessageLevel.ERROR.severity) {
            exportStageReport(stage, name, exportDate, cont, xa);
            throw new StageException("Blocking error in stage " + name);
        } else if (worstSeverity >= MessageLevel.WARN.severity) {
            // The report is shown and the question asked only when interactive and warnings are
            // not ignored; with ignoreWarnings true the file is written but not shown, and the
            // stage continues.
            exportStageReport(stage, name, exportDate, !cancel && cont, xa);
            if (!cancel && cont) {
                if (!xa.askToContinue("Continuam executia")) {
                    throw new StageException("Warning in stage " + name + ". Stopping at user request!");
                }
            }
        } else {
            exportStageReport(stage, name, exportDate, false, xa);
        }
    }


    /**
     * A failure to write the report is only logged, so file problems never change the stage
     * outcome.
     */
    private void exportStageReport(Vector<ExportMessage> stage, String name, Date exportDate, boolean continuaButonVizibil, UserAssistant xa) {
        try {
            writeErrorFile(exportDate, stage, name, continuaButonVizibil, xa);
        } catch (IOException e) {
            Logger.logError(this, e);
        }
    }

    /**
     * Exports the products in set to one alias, given as name, and adds the whole of set to
     * markThemSynced only when both stage groups returned normally. A StageException or
     * SQLException is logged, ends the method and leaves markThemSynced untouched. With deleted
     * true, raw materials are not sent and products are pushed with the deleted flag.
     */
    private void exportProductSet(Set<Integer> set, String name, boolean deleted, Set<Integer> markThemSynced, String title, UserAssistant mUserAssistant) {

        Logger.logInfo(this, title);
        Date exportDate = new Date();
        Vector<ExportMessage> validationErrors;
        Set<Integer> webProducts = new LinkedHashSet<>();
        Set<Integer> intermediaryProducts = new LinkedHashSet<>();
        try {
            /*stage 0: skip products whose category or section is excluded for this alias*/
            for (int productId : set) {
                // Products whose section and category labels are excluded for this alias are
                // dropped before any stage. They still count as synced at the end, because
                // markThemSynced receives the original set.
                Product prod = (Product) productsCache.get("products", productId);
                CategoryRecord category = (CategoryRecord) categoriesCache.get("subcategories", prod.getIdCategorie());
                Category2 section = (Category2) sectionsCache.get("sectii", category.idCategory);
                if (configs.isCategoryExcluded(section.label, category.label, name)) {
                    continue;
                }
                webProducts.add(productId);
            }
            try {
                validationErrors = new Vector<>();
                /*stage 1.1: materii prime*/
                if (!deleted) {
                    exportRawMaterialCatalog(webProducts, name, validationErrors);
                }
                runStage(validationErrors, "ExportMateriiPrime", exportDate, mUserAssistant);

                /*stage 1.2: comunica retete */
                validationErrors = new Vector<>();
                Set<Integer> recipeExclusions = new LinkedHashSet<>();
                // Step 1 puts the intermediaries lacking a PRODUCT UUID into recipeExclusions and
                // the main products whose recipes skipped them into intermediaryProducts.
                Map<Integer, RecipeBean> recipes = buildRecipes(webProducts, name, validationErrors, recipeExclusions, intermediaryProducts, 1);
                runStage(validationErrors, "ExportCatalogStage12Recipes", exportDate, mUserAssistant);
                /*stage 1.3: comunica produse*/
                validationErrors = new Vector<>();
                // Skipped intermediaries are pushed together with the web products, so they
                // receive PRODUCT UUIDs. The main products listed in intermediaryProducts are
                // pushed without a recipe in this pass.
                Set<Integer> pushProductIds = new LinkedHashSet<>();
                pushProductIds.addAll(recipeExclusions);
                pushProductIds.addAll(webProducts);
                pushProductCatalog(pushProductIds, name, deleted, validationErrors, intermediaryProducts, recipes);
                runStage(validationErrors, "ExportCatalogStage12Upload", exportDate, mUserAssistant);
            } catch (StageException stageError) {
                Logger.logException(this, stageError);
                return;
            } finally {
                // Commit runs on every outcome of stage 1, also when a StageException ended it.
                TransactionManager.getInstance().commit();
            }
        } catch (SQLException e) {
            Logger.logException(this, e);
            try {
                // Rollback happens only on SQLException, while release in the outer finally runs
                // in every case.
                TransactionManager.getInstance().rollback();
            } catch (SQLException rollbackError) {
                Logger.logException(this, rollbackError);
            }
            return;
        } finally {
            TransactionManager.getInstance().release();
        }


        /*stage 2 comunica retete si produse pt intermediaries*/
        try {
            // Stage 2 rebuilds the recipes of the products that skipped intermediaries, now that
            // those intermediaries have been pushed, and pushes those products again. Any that
            // still miss a UUID go out without a recipe, with a WARN for each skipped line. With
            // no such products, both stages only write their reports.
            try {
                validationErrors = new Vector<>();
                Set<Integer> rRecipeExclusions = new LinkedHashSet<>();
                Set<Integer> rIncompleteProducts = new LinkedHashSet<>();
                Map<Integer, RecipeBean> rRecipes = buildRecipes(intermediaryProducts, name, validationErrors, rRecipeExclusions, rIncompleteProducts, 2);
                runStage(validationErrors, "ExportCatalogStage2Recipes", exportDate, mUserAssistant);

                validationErrors = new Vector<>();
                pushProductCatalog(intermediaryProducts, name, deleted, validationErrors, rIncompleteProducts, rRecipes);
                runStage(validationErrors, "ExportCatalogStage2Upload", exportDate, mUserAssistant);
            } catch (StageException stageError) {
                Logger.logException(this, stageError);
                return;
            } finally {
                TransactionManager.getInstance().commit();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            try {
                TransactionManager.getInstance().rollback();
            } catch (SQLException ignoredClose) {
            }
            return;
        } finally {
            TransactionManager.getInstance().release();
        }
        // Reached only when stage 2 returned normally.
        markThemSynced.addAll(set);
    }


    /**
     * Groups the products of set into one catalog per section, each holding categories with their
     * items, posts each catalog to the alias's product URL and stores the returned UUIDs.
     * Products, categories and sections with status 2 are skipped. Products in recipeExclusions
     * are sent without a recipe, and the others take theirs from recipes when present. A refused
     * catalog adds an ERROR, and the remaining catalogs are still sent.
     */
    private void pushProductCatalog(Set<Integer> set, String name, boolean includedInStergere, Vector<ExportMessage> vector, Set<Integer> recipeExclusions, Map<Integer, RecipeBean> recipes) throws SQLException {

        Map<Integer, FoodCatalogBean> sectionIdToFoodCatalog = new HashMap<>();
        Map<Integer, SpecializedCatalogBean> sectionIdToCatalogNode = new HashMap<>();
        Map<Integer, FoodCategoryBean> categoryIdToFoodCategory = new HashMap<>();

        for (Integer id : set) {
            Product foodProduct = (Product) DataRegistry.getInstance().get("products", id);
            if (foodProduct.getStatus() == 2) {
                continue;
            }
            int categoryId = foodProduct.getIdCategorie();
            CategoryRecord category = (CategoryRecord) DataRegistry.getInstance().get("subcategories", categoryId);
            if (category.status == 2) {
                continue;
            }
            int sectionId = category.idCategory;
            Category2 section = (Category2) DataRegistry.getInstance().get("sectii", category.idCategory);
            if (section.status == 2) {
                continue;
            }
            // There is one catalog and one catalog node per section; each category is created once
            // and attached to its section's catalog when first seen.
            FoodCatalogBean catalog = sectionIdToFoodCatalog.get(sectionId);
            if (catalog == null) {
                catalog = new FoodCatalogBean();
                int sId = section.id;
                SpecializedCatalogBean node = sectionIdToCatalogNode.get(sId);
                if (node == null) {
                    node = new SpecializedCatalogBean();
                    node.setLastUpdated(section.lastUpdated);
                    node.setCatalogDescription(section.label);
                    node.setTopLevelNodeDescription(section.label);
                    node.setCatalogLabel(section.label);
                    node.setTopLevelNodeLabel(section.label);
                    node.setUuid(ProductSyncService.getInstance().getRemoteUUID(name, ProductSyncResourceType.CATALOG, sId));
                    node.setTopLevelNodeUUID(ProductSyncService.getInstance().getRemoteUUID(name, ProductSyncResourceType.CATALOG_TLN, sId));
                    node.setErpLocalId(sId);
                    sectionIdToCatalogNode.put(sId, node);
                }
                catalog.setCatalog(node);
                sectionIdToFoodCatalog.put(sectionId, catalog);
            }
            int categId = category.id;
            FoodCategoryBean foodCategory = categoryIdToFoodCategory.get(categId);
            if (foodCategory == null) {
                foodCategory = new FoodCategoryBean();
                foodCategory.setErpLocalId(categId);
                foodCategory.setLastUpdated(category.lastUpdated);
                foodCategory.addName("RO", category.label);
                foodCategory.addDescription("RO", category.label);
                foodCategory.setBulkWeight(category.pretKg);
                foodCategory.setDepartmentCode(category.codDepartament);
                foodCategory.setNrOrdine(category.nrOrdine);
                // The VAT rate is rounded to six decimals, multiplied by 100 and cut to an int by
                // the cast, so any fractional part left after multiplying is dropped.
                foodCategory.setVat((int) (100.0 * DecimalRounding.roundSixDecimals(((VatRate) DataRegistry.getInstance().get("tva", category.idTva)).rate)));
                foodCategory.setUuid(ProductSyncService.getInstance().getRemoteUUID(name, ProductSyncResourceType.CATEGORY, categId));
                categoryIdToFoodCategory.put(categId, foodCategory);
                catalog.getCategories().add(foodCategory);
            }
            FoodProductBean foodProductDTO = new FoodProductBean();
            foodProductDTO.setErpLocalId(id);
            foodProductDTO.addName("RO", foodProduct.getName());
            foodProductDTO.addDescription("RO", foodProduct.getName());
            //start about pricing and stock
            int stockId = StockLogic.getInstance().getStockId(id);
            if (stockId > 0) {
                Stock stock = ((Stock) this.stocksCache.get("stocks", stockId));
                int local_stoc_units_idx = stock.getIdUnit();
                ModificationItem unitate = (ModificationItem) unitsCache.get("units", local_stoc_units_idx);
                foodProductDTO.setUnitSymbol(unitate.unitName);
            } else {
                foodProductDTO.setUnitSymbol("Buc");
            }
            ValuteRecord moneda;
            // A missing currency record falls back to RON.
            if ((moneda = ((ValuteRecord) DataRegistry.getInstance().get("currencies", category.idValuta))) == null) {
                foodProductDTO.setCurrencyCode("RON");
            } else {
                foodProductDTO.setCurrencyCode(moneda.name);
            }
            foodProductDTO.setLastUpdated(foodProduct.getLastUpdated());
            foodProductDTO.setSellPrice(RestLogic.getInstance().getProductPrice(id));
            //end stuff related to pricing and stock
            foodProductDTO.setUuid(ProductSyncService.getInstance().getRemoteUUID(name, ProductSyncResourceType.PRODUCT, id));
            foodProductDTO.setParentUUID(foodCategory.getUuid());
            foodProductDTO.setDeleted(includedInStergere);
            foodProductDTO.setSellUnlisted(foodProduct.isUzIntern());
            if (stockId > 0) {
                foodProductDTO.setStockable(Boolean.TRUE);
            } else {
                foodProductDTO.setStockable(Boolean.FALSE);
            }
            // Each barcode from the catalog is added as an EAN-13 code; no length check is done
            // here.
            Collection<String> eans = ProductCatalog.getInstance().getBarcodes(id);
            for (String ean : eans) {
                foodProductDTO.getEan13Codes().add(ean);
            }

            // An exclusion wins over an available recipe, and a product with neither gets no
            // recipe set.
            if (!recipeExclusions.contains(id)) {
                RecipeBean recipeBean = recipes.get(id);
                if (recipeBean != null) {
                    foodProductDTO.setRecipe(recipeBean);
                }
            }
            foodCategory.getItems().add(foodProductDTO);
        }

        /*date despre un singur catalog / client*/
        List<Integer> syncedProducts = new ArrayList<>();
        List<String> syncedCategories = new ArrayList<>();
        // Categories and their items are sorted with the order comparators before sending, so the
        // payload order does not follow HashMap iteration.
        for (FoodCatalogBean catalog : sectionIdToFoodCatalog.values()) {
            Collections.sort(catalog.getCategories(), new CategoryOrderComparator());
            for (FoodCategoryBean category : catalog.getCategories()) {
                Collections.sort(category.getItems(), new ProductOrderComparator());
            }
            // Every catalog of this alias goes to the same URL, with one request per section.
            String url = configs.getPushProductsUrls().get(name);
            Vector<String> serverMessages = new Vector<>();
            vector.add(newMessage("Sending catalog / items " + catalog, MessageLevel.INFO));
            FoodCatalogBean serverReply = (FoodCatalogBean) sendJson(url, catalog, "POST", configs.getGsonDateFormat(), FoodCatalogBean.class, serverMessages);
            addInfoMessages(serverMessages, vector);
            if (serverReply == null) {
                vector.add(newMessage("Catalog push refused by server : " + JsonPrinter.toJson(catalog, configs.getGsonDateFormat()), MessageLevel.ERROR));
                continue;
            }
            // UUIDs are recorded only for catalogs the server accepted.
            recordPushedIds(serverReply, name, syncedProducts);
        }
    }

    /**
     * Serialises toSend with a Gson that uses the configured date format, sends it through
     * httpRequestTyped and returns the parsed reply or null. A null toSend returns null without
     * any request. The full payload is printed to standard output.
     */
    private static Object sendJson(String url,
                                   Object toSend,
                                   String method,
                                   String gsonDateFormat,
                                   Class responseClass,
                                   Vector<String> vector) {


        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory())
                .setDateFormat(gsonDateFormat)
                .create();

        if (toSend != null) {

            String payload = gson.toJson(toSend);
            System.out.println("Sending catalog : " + payload);

            return httpRequestTyped(url,
                    payload,
                    method,
                    responseClass,
                    vector, gson);
        }

        return null;
    }

    /**
     * Sends body and returns the reply parsed by gson into responseClass, or null. For a status
     * below 400 the body is read; a non-empty body is first parsed as a come-back-later notice,
     * and only when that has no delay is it parsed as the real response. A status of 400 or more
     * adds the error body, prefixed with ERROR :, to vector. Any IOException is printed and yields
     * null.
     */
    private static Object httpRequest(String endpointUrl,
                                      String body,
                                      String method,
                                      java.lang.reflect.Type responseClass,
                                      Vector<String> vector, Gson gson) {
        try {

            URL url = new URL(endpointUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The read timeout is 30 * 60 * 1000 = 1,800,000 ms, thirty minutes. Redirects are not
            // followed, so a 3xx status goes to the below-400 branch with its own body.
            conn.setReadTimeout(30 * 60 * 1000);
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "*/*");
            OutputStream outputStream = conn.getOutputStream();
            try (OutputStream os = outputStream) {
                // The body is encoded as UTF-8 to match the charset declared in the Content-Type
                // header.
                byte[] input = body.getBytes("utf-8");
                os.write(input, 0, input.length);
            }
            outputStream.flush();
            outputStream.close();
            if (conn.getResponseCode() < 400) {

                String serverOutput = HttpClient.readAll(conn.getInputStream());
                Object result = null;
                if (Validators.correctString(serverOutput)) {
                    // the server may answer with a "come back later" notice instead of the result
                    result = AppUtils.fromJson(serverOutput, AsyncComeBackLater.class);
                    // Example: a reply whose come-back delay is 5000 adds "Server asked to come
                    // back later : 5000 ms" and returns null, which callers treat as a refusal.
                    if (((AsyncComeBackLater) result).getComeBackMillis() == null) {
                        result = gson.fromJson(serverOutput, responseClass);
                    } else {
                        vector.add("Server asked to come back later : " + ((AsyncComeBackLater) result).getComeBackMillis() + " ms");
                        result = null;
                    }
                }
                conn.disconnect();
                return result;
            }
            String err = "ERROR :" + HttpClient.readAll(conn.getErrorStream());
            System.err.println(err);
            vector.add(err);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the Class on as a reflection Type, so one request method serves both class-typed
     * replies and the generic type used for stock pushes.
     */
    private static Object httpRequestTyped(String endpointUrl, String body, String method, Class responseClass, Vector<String> vector, Gson gson) {
        return httpRequest(endpointUrl,
                body,
                method,
                (java.lang.reflect.Type) responseClass,
                vector, gson);
    }

    /**
     * Saves the UUIDs from an accepted catalog reply for this alias: the catalog and its top-level
     * node under the section's local id, then each category and each product. Every product id is
     * appended to pushedProductsLocalIds. Ids are read from the reply, so only what the server
     * echoed back is recorded.
     */
    @SuppressWarnings("Duplicates")
    private static void recordPushedIds(FoodCatalogBean serverReply, String name, List<Integer> pushedProductsLocalIds) throws SQLException {
        SpecializedCatalogBean catalogResponse = serverReply.getCatalog();
        int sectionId = serverReply.getCatalog().getErpLocalId();
        ProductSyncService.getInstance().saveRemoteUUID(
                name,
                ProductSyncResourceType.CATALOG,
                sectionId,
                catalogResponse.getUuid(),
                "");
        ProductSyncService.getInstance().saveRemoteUUID(
                name,
                ProductSyncResourceType.CATALOG_TLN,
                sectionId,
                catalogResponse.getTopLevelNodeUUID(),
                "");
        for (FoodCategoryBean categoryResponse : serverReply.getCategories()) {
            ProductSyncService.getInstance().saveRemoteUUID(
                    name,
                    ProductSyncResourceType.CATEGORY,
                    categoryResponse.getErpLocalId(),
                    categoryResponse.getUuid(),
                    "");
            for (FoodProductBean itemResponse : categoryResponse.getItems()) {
                int productId = itemResponse.getErpLocalId();
                pushedProductsLocalIds.add(productId);
                ProductSyncService.getInstance().saveRemoteUUID(
                        name,
                        ProductSyncResourceType.PRODUCT,
                        productId,
                        itemResponse.getUuid(),
                        "");
            }
        }
    }

    /**
     * Writes the stage's messages, one per line with CRLF endings, to a file named after the
     * stage. The file goes in a temp directory named from the export time, and xa shows it when
     * continuaVisible is true. All stages of one exportProductSet call share exportDate, and so
     * share one directory. An empty stage writes a one-line notice instead.
     */
    private void writeErrorFile(Date dataexport, Vector<ExportMessage> erori,
                                String name, boolean continuaVisible, UserAssistant xa) throws IOException {
        String dir = FileUtils.getTempDir() + File.separator + "deverTopCatalogSync" + File.separator + Formatters.currentDateAndTimeForFileSystem.format(dataexport);
        new File(dir).mkdirs();
        String lineSep = "\r\n";
        String errorFileName = dir + File.separator + name + "_erori.txt";

        int dim = 0;
        for (ExportMessage error: erori) {
            dim += error.toString().length() + lineSep.length();
        }
        if (erori.size() > 0) {
            // The capacity is the computed text length, but at least 65535 characters; every
            // message is also logged as a warning.
            StringBuffer result = new StringBuffer(Math.max(65535, dim));

            for (ExportMessage message : erori) {
                Logger.logWarning(this, message.toString());
                result.append(message.toString() + lineSep);
            }
            FileUtils.writeTextToFile(errorFileName, result.toString());
        } else {
            FileUtils.writeTextToFile(errorFileName, "Stage " + name + ": fara erori sau avertizari !");
        }
        if (continuaVisible) {
            xa.showReport(errorFileName);
        }
    }

    /**
     * For each alias in the stock push URL map, sums the current totals of the changed stock ids
     * per remote product and warehouse, then posts them in pages of 100 settlements. An alias is
     * removed from synctargets unless a page got a null reply or serialisation failed; an alias
     * with nothing to send is removed as well.
     */
    private void exportStockQuantities(Vector vector, Set changedStockIds, Set synctargets) {

        for (String name : configs.getPushStockQuantitiesUrls().keySet()) {
            boolean pushFailed = false;
            Map pushStockQuantityUrls = configs.getPushStockQuantitiesUrls();
            Map<ODFId, Map<String, StockInfoItemDDD>> productStockInfoItems = Collections.synchronizedMap(new LinkedHashMap<>());
            for (Warehouse w : StockLogic.getInstance().getWarehouses()) {
                for (StockTotals totals : StockLogic.getInstance().getStockTotals(w.warehouseId)) {
                    double qty = totals.quantity;
                    int id = totals.stockId;
                    // Stock ids not in changedStockIds are skipped. A stock tied to a product uses
                    // that product's PRODUCT UUID; otherwise the stock id is looked up as a
                    // RAW_MATERIAL UUID. Stocks without a non-empty UUID are not sent.
                    if (changedStockIds.contains(id)) {
                        Product p = StockLogic.getInstance().getProduct(id);
                        String uuid = null;
                        if (p != null) {
                            int pId = p.getId();
                            String remoteId;
                            if (Validators.correctString(remoteId = ProductSyncService.getInstance().getRemoteUUID(name, ProductSyncResourceType.PRODUCT, pId))) {
                                uuid = remoteId;
                            }
                        } else {
                            String remoteId;
                            if (Validators.correctString(remoteId = ProductSyncService.getInstance().getRemoteUUID(name, ProductSyncResourceType.RAW_MATERIAL, id))) {
                                uuid = remoteId;
                            }
                        }
                        if (uuid != null) {
                            ODFId productId = ODFId.of(uuid);
                            // Totals are keyed first by remote product and then by warehouse name,
                            // and quantities for the same pair are added. For example, totals of 3
                            // and 2 for one product in two warehouses with the same name give 5,
                            // and canSell is set equal to the total.
                            Map<String, StockInfoItemDDD> storeInfoItems = productStockInfoItems.getOrDefault(productId, Collections.synchronizedMap(new LinkedHashMap<>()));
                            productStockInfoItems.put(productId, storeInfoItems);
                            String storeName = w.name;
                            StockInfoItemDDD storeStockInfoItem = storeInfoItems.getOrDefault(storeName, StockInfoItemDDD.builder().build());
                            storeStockInfoItem.setTotal(storeStockInfoItem.getTotal() + qty);
                            storeStockInfoItem.setCanSell(storeStockInfoItem.getTotal());
                            storeStockInfoItem.setStore(storeName);
                            storeInfoItems.put(storeName, storeStockInfoItem);
                        }
                    }
                }
            }
            if (productStockInfoItems.size() > 0) {
                Map<Integer, List<StockSettlementEventRequestDDD>> stockSettlementPages = Collections.synchronizedMap(new LinkedHashMap<>());
                int pageIdx = 0;
                int recordsPerPage = 100;
                for (ODFId productId : productStockInfoItems.keySet()) {
                    Map<String, StockInfoItemDDD> itemsPerProductThenOrganizedByProductId = productStockInfoItems.get(productId);
                    List<StockInfoItemDDD> items = new ArrayList<>(itemsPerProductThenOrganizedByProductId.values());
                    // One settlement per remote product, dated now, holding its per-warehouse
                    // items; each settlement gets a new venue id from ODFId.generateNew().
                    StockSettlementEventRequestDDD stockSettlement = StockSettlementEventRequestDDD.builder()
                            .setEventDate(LocalDateTime.now())
                            .setStockInStores(items)
                            .setProductId(productId)
                            .setVenueId(ODFId.generateNew())
                            .build();
                    List<StockSettlementEventRequestDDD> currentPage = stockSettlementPages.getOrDefault(pageIdx, new ArrayList<>());
                    currentPage.add(stockSettlement);
                    stockSettlementPages.put(pageIdx, currentPage);
                    // The index moves on once a page reaches 100, so 250 products give pages 0, 1
                    // and 2 with 100, 100 and 50 settlements.
                    if (currentPage.size() >= recordsPerPage) {
                        pageIdx++;
                    }
                }

                String url = (String) pushStockQuantityUrls.get(name);
                Vector<String> ignored = new Vector<>();
                // Jackson with JavaTimeModule serialises the LocalDateTime event dates, and the
                // reply is parsed with AppUtils.gson into the type from StockPushResponseType.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.registerModules(new JavaTimeModule());
                try {
                    for (Integer page : stockSettlementPages.keySet()) {
                        String json = objectMapper.writeValueAsString(stockSettlementPages.get(page));
                        Logger.logDebugVerbose(this, "Sending stock settlement (page " + (page + 1) + " of " + stockSettlementPages.size() + ") , request " + json);
                        // Server messages go to a discarded vector. Only a null response marks the
                        // alias as failed, and later pages are still sent after a failed one.
                        Map response = (Map) httpRequest(url, json, "POST", new StockPushResponseType().getType(), ignored, AppUtils.gson);
                        System.out.println("Result for stock quantities push " + response);
                        if (response == null) {
                            pushFailed = true;
                        }
                    }
                } catch (JsonProcessingException e) {
                    Logger.logException(this, e);
                    pushFailed = true;
                }
            } else {
                System.out.println("No stocks quantities to sync !!");
            }
            if (!pushFailed) {
                synctargets.remove(name);
            }
        }
    }

    /**
     * For each product alias, exports changed products and then deleted products through
     * exportProductSet with a background assistant, and logs the ids that did not sync. The alias
     * is removed from synctargets only when both sets synced completely. An empty key set cannot
     * produce failures, though its stages still run.
     */
    private void exportProductChanges(Map changedProducts, Map deletedProducts, Set synctargets) {

        for (String name : configs.getPushProductsUrls().keySet()) {

            // These are keySet() views of the caller's maps; exportProductSet only iterates them.
            Set reallyChangedIds = changedProducts.keySet();
            Set markThemSynced = new HashSet<>();
            exportProductSet(
                    reallyChangedIds,
                    name, false, markThemSynced,
                    "DEVERTOP_CATALOG_SYNC_Background : NEW or UPDATED Product Push " + reallyChangedIds.size() + " products",
                    new BackgroundUserAssistant()
            );
            Set reallyChangedButFailedToSync = (Set) reallyChangedIds.stream().filter(
                    p -> {
                        if (!markThemSynced.contains(p)) {
                            return true;
                        }
                        return false;
                    }
            ).collect(Collectors.toSet());

            Set reallyDeletedIds = deletedProducts.keySet();
            Set markDeletedSynced = new HashSet<>();
            exportProductSet(
                    reallyDeletedIds,
                    name, true, markDeletedSynced,
                    "DEVERTOP_CATALOG_SYNC_Background : DELETED Product Push " + reallyDeletedIds.size() + " products",
                    new BackgroundUserAssistant()
            );
            Set reallyDeletedButFailedToSync = (Set) reallyDeletedIds.stream().filter(
                    p -> {
                        if (!markDeletedSynced.contains(p)) {
                            return true;
                        }
                        return false;
                    }
            ).collect(Collectors.toSet());

            boolean errors = false;

            if(reallyChangedButFailedToSync.size()>0) {
                errors = true;
                Logger.logWarning(this, "DEVERTOP_CATALOG_SYNC_Background : NEW or UPDATED SYNC ERRORS : these product IDS were not synced : "+reallyChangedButFailedToSync);
            }
            if(reallyDeletedButFailedToSync.size()>0) {
                errors = true;
                Logger.logWarning(this, "DEVERTOP_CATALOG_SYNC_Background : DELETED SYNC ERRORS : these product IDS were not synced : "+reallyDeletedButFailedToSync);
            }

            if (!errors) {
                Logger.logInfo(this, "DEVERTOP_CATALOG_SYNC_Background : SYNC FINISHED WITHOUT ERRORS ");
                synctargets.remove(name);
            }
        }
    }

    // pause of the periodic export threads between two runs
    static void sleepBetweenRuns() {
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
        }
    }

    // pushes stock quantities for the stocks changed since the last processed global event
    static void exportPeriodicStockQuantities(DeverTopCatalogSync sync, Vector vector) {
        // A one-element list carries the newest timestamp out of the lambda, because a lambda can
        // only capture effectively final locals.
        List<Timestamp> newestEvent = new ArrayList<>();
        GlobalEventsTracker tracker = GlobalEventsTracker.getInstance();
        GlobalEventTopicEnum topic = GlobalEventTopicEnum.STOCK_QUANTITY;
        Set<Integer> changedStockIds = new HashSet<>();
        // Reads the events after the saved timestamp; events without filters are ignored and do
        // not move the timestamp. newest is kept only when it is later than since, so a run with
        // no usable events exports nothing.
        TaskRunner.runSafely(() -> {
            Timestamp since = tracker.getLastTimestamp(topic);
            List<GlobalEventResultItem> events = tracker.getEventsSince(topic, since);
            Timestamp newest = since;
            for (GlobalEventResultItem item : events) {
                GlobalEventFilters filters;
                if ((filters = item.getFilters()) != null) {
                    int stockid = filters.getStockid();
                    filters.getStoreid();
                    changedStockIds.add(stockid);
                    if (newest.before(item.getCreateAt())) {
                        newest = item.getCreateAt();
                    }
                }
            }
            if (newest.after(since)) {
                newestEvent.add(newest);
            }
        });
        // synctargets starts with every stock alias, and exportStockQuantities removes each one
        // that succeeded. The timestamp is saved only when none remain, so after a failed run the
        // same events are read again.
        if (newestEvent.size() > 0) {
            Timestamp timestamp = newestEvent.get(0);
            Set synctargets = sync.configs.getPushStockQuantitiesUrls().keySet().stream().collect(Collectors.toSet());
            TaskRunner.run(() -> {
                sync.exportStockQuantities(vector, changedStockIds, synctargets);
            });
            if (synctargets.size() == 0) {
                TaskRunner.run(() -> {
                    tracker.saveLastTimestamp(topic, timestamp);
                });
                return;
            }
            Logger.logWarning(sync, "Nu am putut exporta exportPeriodicStockQuantities pt aliasurile " + synctargets);
        }
    }

    // pushes the products changed or deleted since the last processed global event
    static void exportPeriodicProducts(DeverTopCatalogSync sync) {
        List<Timestamp> newestEvent = new ArrayList<>();
        GlobalEventsTracker tracker = GlobalEventsTracker.getInstance();
        GlobalEventTopicEnum topic = GlobalEventTopicEnum.PRODUCT;
        // Each product id ends up in at most one of the two maps. A delete at t2 after a change at
        // t1 moves the id from changedProducts to deletedProducts, while a delete older than the
        // recorded change is ignored. The same holds the other way round, and repeated events of
        // the same kind overwrite the stored time.
        Map<Integer, Timestamp> changedProducts = new HashMap<>();
        Map<Integer, Timestamp> deletedProducts = new HashMap<>();
        TaskRunner.runSafely(() -> {
            Timestamp since = tracker.getLastTimestamp(topic);
            List<GlobalEventResultItem> events = tracker.getEventsSince(topic, since);
            Timestamp newest = since;
            for (GlobalEventResultItem item : events) {
                GlobalEventFilters filters;
                if ((filters = item.getFilters()) != null) {
                    int productid = filters.getProductid();
                    if (filters.isDeleted()) {
                        Timestamp createAt = item.getCreateAt();
                        Timestamp previous;
                        if ((previous = changedProducts.get(productid)) != null) {
                            if (createAt.after(previous)) {
                                changedProducts.remove(Integer.valueOf(productid));
                                deletedProducts.put(productid, createAt);
                            }
                        } else {
                            deletedProducts.put(productid, createAt);
                        }
                    } else {
                        Timestamp createAt = item.getCreateAt();
                        Timestamp previous;
                        if ((previous = deletedProducts.get(productid)) != null) {
                            if (createAt.after(previous)) {
                                deletedProducts.remove(Integer.valueOf(productid));
                                changedProducts.put(productid, createAt);
                            }
                        } else {
                            changedProducts.put(productid, createAt);
                        }
                    }
                    if (newest.before(item.getCreateAt())) {
                        newest = item.getCreateAt();
                    }
                }
            }
            if (newest.after(since)) {
                newestEvent.add(newest);
            }
        });
        // As with stock quantities, the timestamp is saved only when every product alias synced;
        // otherwise the same events are read again on the next run.
        if (newestEvent.size() > 0) {
            Timestamp timestamp = newestEvent.get(0);
            Set synctargets = sync.configs.getPushProductsUrls().keySet().stream().collect(Collectors.toSet());
            TaskRunner.run(() -> {
                sync.exportProductChanges(changedProducts, deletedProducts, synctargets);
            });
            if (synctargets.size() == 0) {
                TaskRunner.run(() -> {
                    tracker.saveLastTimestamp(topic, timestamp);
                });
                return;
            }
            Logger.logWarning(sync, "Nu am putut exporta Products pt aliasurile " + synctargets);
        }
    }

    /**
     * o must be a Product, since any other type throws ClassCastException at the cast. That one
     * product is re-exported to every alias as not deleted, using a background assistant and
     * without the cleanup prompt. syncedIds is not read afterwards, so failures show only in logs
     * and stage reports.
     */
    @Override
    public final void handle(Object o) {
        Set<Integer> set;
        set = new LinkedHashSet<>();
        set.add(((Product) o ).getId());
        List<String> aliases = DeverTopCatalogSync.getInstance().getAliases();
        Set<Integer> syncedIds = new HashSet<>();
        for (String alias : aliases) {
            exportDeletedProducts(
                    DeverTopCatalogSync.getInstance(),
                    set,
                    alias,
                    syncedIds,
                    "Exporting singular item, on the spot!",
                    new BackgroundUserAssistant());
        }
    }

    /**
     * Forwards to exportProductSet with deleted set to false, so the products are pushed as
     * present.
     */
    private static void exportDeletedProducts(DeverTopCatalogSync sync, Set<Integer> productIds, String alias, Set<Integer> syncedIds, String title, UserAssistant userAssistant) {
        sync.exportProductSet(productIds, alias, false, syncedIds, title, userAssistant);
    }

}
