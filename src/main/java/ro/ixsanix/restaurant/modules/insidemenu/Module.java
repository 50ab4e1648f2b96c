/*
 * Exports the restaurant menu as three JSON files: the filters, the products and the top menus. It
 * first builds five filter registries in memory. It then walks the catalog's categories,
 * subcategories and products, filling each exported product with names, prices, role availability
 * and the ids of the filters it matches. Next it walks the areas and sections from RestLogic,
 * setting top-menu prices and weight modifiers on products already collected and building one
 * batch of tables per area. Products must be collected before the area pass, because that pass
 * looks them up by id. The shared connection is committed and released at the end, whether the
 * export succeeds or fails.
 */
package ro.ixsanix.restaurant.modules.insidemenu;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import com.google.gson.Gson;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProductRole;
import ro.prinezo.utils.noarch.Validators;

import unnamed.Area;
import unnamed.AppSettings2;
import unnamed.Category;
import unnamed.Category2;
import unnamed.CategoryRecord;
import unnamed.Coordinate;
import unnamed.DecimalRounding;
import unnamed.FieldDefinition;
import unnamed.FilterMode;
import unnamed.FilterType;
import unnamed.GsonRmiManager;
import unnamed.Language;
import unnamed.Menu;
import unnamed.MenuCategoryMatcher;
import unnamed.ModuleBase;
import unnamed.MenuProduct;
import unnamed.ProductCatalog;
import unnamed.ProductOption;
import unnamed.RecipeMatcher;
import unnamed.RestaurantTable;
import unnamed.RoleAttribute;
import unnamed.Section;
import unnamed.SectionEntry;
import unnamed.SyncBatch;
import unnamed.TemplateEntry;
import unnamed.TemplateRegistry;

/**
 * Reads the menu data from the database and writes filters, products and
 * top menus as JSON files into the temp directory.
 */
public class Module implements ModuleBase {
    /**
     * Callers receive null rather than an empty collection, so any code that iterates the result
     * must check for null first.
     */
    @Override
    public final Collection getDependencies() {
        return null;
    }

    /**
     * Runs the whole export in one call: filters, then products, then areas, then serialization.
     * Only SQLException and IOException are caught. Any other exception leaves the method, but the
     * finally block still commits and releases the connection.
     */
    @Override
    public final void start(String[] args, Hashtable settings) {
        // Obtained before the try so that the finally block can always reach its connection.
        GsonRmiManager rmi = GsonRmiManager.getInstance();
        // Used once per product to work out which filter entries that product falls under.
        RecipeMatcher matcher = new MenuCategoryMatcher();
        try {
            // Each category returned here becomes one Menu in the loop below.
            Vector<Category2> categories = ProductCatalog.getInstance().getCategories(1);
            // Collects one SyncBatch per area during the area pass, and is serialized as
            // menus.json.
            ProductOption option = new ProductOption();
            option.code = "KRAFT";
            option.setName(Language.RO, "Story RO");
            option.setName(Language.EN, "Story EN");
            option.setDescription(Language.RO, "Contact Data RO");
            option.setDescription(Language.EN, "Contact Data EN");
            option.minChoices = 2019;
            option.maxChoices = 8;
            option.extraPrice = 1200000;

            // The insertion-ordered map keeps the filters in the order meat, alergen, cuisine,
            // preparation, diet in the JSON. Keys are registry names, so a second registry with
            // the same name would replace the first.
            Map<String, TemplateRegistry> tmps =
                    Collections.<String, TemplateRegistry>synchronizedMap(new LinkedHashMap<String, TemplateRegistry>());
            TemplateRegistry carne = new TemplateRegistry();
            int carneType = FilterType.DEFAULT;
            int carneMode = FilterMode.STANDARD;
            carne.putLabel(Language.RO, "Carne/Proteina");
            carne.putLabel(Language.EN, "Meat/Protein");
            carne.name = "meat";
            // The map holds a reference to the registry, so entries added after this put still
            // appear in the map and in the output.
            tmps.put(carne.name, carne);
            //carne porc
            TemplateEntry tePorc = new TemplateEntry();
            tePorc.putLabel(Language.RO, "Carne Porc");
            tePorc.putLabel(Language.EN, "Pork");
            // Weights run from 1 to 24 across all five registries with no value repeated, so each
            // weight is unique over the whole filter set.
            tePorc.weight = 1;
            tePorc.key = "pork";
            //carne pui
            TemplateEntry tePui = new TemplateEntry();
            tePui.putLabel(Language.RO, "Carne Pui");
            tePui.putLabel(Language.EN, "Chicken");
            tePui.weight = 2;
            tePui.key = "chicken";
            //vegetarian
            TemplateEntry teVegetarina = new TemplateEntry();
            teVegetarina.putLabel(Language.RO, "Vegetarian");
            teVegetarina.putLabel(Language.EN, "Veggie");
            teVegetarina.weight = 3;
            teVegetarina.key = "veggy";
            // Entries go in as pork, chicken, veggy, which matches their weights 1, 2, 3.
            carne.addEntry(tePorc);
            carne.addEntry(tePui);
            carne.addEntry(teVegetarina);

            TemplateRegistry alergeni = new TemplateRegistry();
            int alergeniType = FilterType.DEFAULT;
            int alergeniMode = FilterMode.ALLERGEN;
            alergeni.putLabel(Language.RO, "Alergeni");
            alergeni.putLabel(Language.EN, "Alergens");
            alergeni.name = "alergen";
            // Only this registry has its mode set explicitly; the other four keep whatever mode a
            // new TemplateRegistry starts with.
            alergeni.mode = alergeniMode;
            tmps.put(alergeni.name, alergeni);
            //gluten
            TemplateEntry teGluten = new TemplateEntry();
            teGluten.putLabel(Language.RO, "Gluten");
            teGluten.putLabel(Language.EN, "Gluten");
            teGluten.weight = 4;
            teGluten.key = "gluten";
            //egg
            TemplateEntry teEgg = new TemplateEntry();
            teEgg.putLabel(Language.RO, "Ou");
            teEgg.putLabel(Language.EN, "Egg");
            teEgg.weight = 5;
            teEgg.key = "egg";
            //soya
            TemplateEntry teSoya = new TemplateEntry();
            teSoya.putLabel(Language.RO, "Soia");
            teSoya.putLabel(Language.EN, "Soya");
            teSoya.weight = 6;
            teSoya.key = "soya";
            //telina
            TemplateEntry teTelina = new TemplateEntry();
            teTelina.putLabel(Language.RO, "Telina");
            teTelina.putLabel(Language.EN, "Celery");
            teTelina.weight = 7;
            teTelina.key = "celery";
            //lapte
            TemplateEntry teLapte = new TemplateEntry();
            teLapte.putLabel(Language.RO, "Lapte");
            teLapte.putLabel(Language.EN, "Milk");
            teLapte.weight = 8;
            teLapte.key = "milk";
            //nuca
            TemplateEntry teNuca = new TemplateEntry();
            teNuca.putLabel(Language.RO, "Nuca");
            teNuca.putLabel(Language.EN, "Walnut");
            teNuca.weight = 9;
            teNuca.key = "walnut";
            //fistic
            TemplateEntry teFistic = new TemplateEntry();
            teFistic.putLabel(Language.RO, "Fistic");
            teFistic.putLabel(Language.EN, "Pistachio");
            teFistic.weight = 10;
            teFistic.key = "Pistachio";
            // These entries are added in an order that differs from their weights (10, 9, 8, 7, 5,
            // 4, 6), so entry order and weight order disagree here.
            alergeni.addEntry(teFistic);
            alergeni.addEntry(teNuca);
            alergeni.addEntry(teLapte);
            alergeni.addEntry(teTelina);
            alergeni.addEntry(teEgg);
            alergeni.addEntry(teGluten);
            alergeni.addEntry(teSoya);

            TemplateRegistry cuisine = new TemplateRegistry();
            int cuisineType = FilterType.DEFAULT;
            int cuisineMode = FilterMode.STANDARD;
            cuisine.putLabel(Language.RO, "Bucatarie");
            cuisine.putLabel(Language.EN, "Cuisine");
            cuisine.name = "cuisine";
            tmps.put(cuisine.name, cuisine);
            //international
            TemplateEntry teInt = new TemplateEntry();
            teInt.putLabel(Language.RO, "International");
            teInt.putLabel(Language.EN, "International");
            teInt.key = "international";
            teInt.weight = 11;
            cuisine.addEntry(teInt);
            //italian
            TemplateEntry teItalian = new TemplateEntry();
            teItalian.putLabel(Language.RO, "Italian");
            teItalian.putLabel(Language.EN, "Italian");
            teItalian.key = "italian";
            teItalian.weight = 12;
            cuisine.addEntry(teItalian);
            //romanesc
            TemplateEntry teRomania = new TemplateEntry();
            teRomania.putLabel(Language.RO, "Romanesc");
            teRomania.putLabel(Language.EN, "Romanian");
            teRomania.key = "romanian";
            teRomania.weight = 13;
            cuisine.addEntry(teRomania);
            //chinezesc
            TemplateEntry teChina = new TemplateEntry();
            teChina.putLabel(Language.RO, "Chinezesc");
            teChina.putLabel(Language.EN, "Chinese");
            teChina.key = "chinese";
            teChina.weight = 14;
            cuisine.addEntry(teChina);
            //grecesc
            TemplateEntry teGreek = new TemplateEntry();
            teGreek.putLabel(Language.RO, "Grecesc");
            teGreek.putLabel(Language.EN, "Greek");
            teGreek.weight = 15;
            teGreek.key = "greek";
            cuisine.addEntry(teGreek);
            //oriental/mediteranean
            TemplateEntry teOriental = new TemplateEntry();
            teOriental.putLabel(Language.RO, "Oriental/Mediteranean");
            teOriental.putLabel(Language.EN, "Oriental/Mediteranean");
            teOriental.key = "oriental";
            teOriental.weight = 16;
            cuisine.addEntry(teOriental);

            TemplateRegistry preparation = new TemplateRegistry();
            int preparationType = FilterType.DEFAULT;
            int preparationMode = FilterMode.STANDARD;
            preparation.putLabel(Language.RO, "Preparare");
            preparation.putLabel(Language.EN, "Prepare");
            preparation.name = "preparation";
            tmps.put(preparation.name, preparation);
            //rece
            TemplateEntry teCold = new TemplateEntry();
            teCold.putLabel(Language.RO, "Rece");
            teCold.putLabel(Language.EN, "Cold");
            teCold.key = "cold";
            teCold.weight = 17;
            preparation.addEntry(teCold);
            //hot/steamy/fierbinte
            TemplateEntry teSteamy = new TemplateEntry();
            teSteamy.putLabel(Language.RO, "Fierbinte");
            teSteamy.putLabel(Language.EN, "Hot/Steamy");
            teSteamy.key = "steamy";
            teSteamy.weight = 18;
            preparation.addEntry(teSteamy);

            TemplateEntry teMildSpice = new TemplateEntry();
            teMildSpice.putLabel(Language.RO, "Usor Picant");
            teMildSpice.putLabel(Language.EN, "Mild Spicy");
            teMildSpice.key = "mild_spicy";
            teMildSpice.weight = 19;
            preparation.addEntry(teMildSpice);


            TemplateEntry teMoreSpice = new TemplateEntry();
            teMoreSpice.putLabel(Language.RO, "Mai Picant");
            teMoreSpice.putLabel(Language.EN, "More Spicy");
            teMoreSpice.key = "more_spicy";
            teMoreSpice.weight = 20;
            preparation.addEntry(teMoreSpice);


            TemplateEntry teVerySpice = new TemplateEntry();
            teVerySpice.putLabel(Language.RO, "Foarte Picant");
            teVerySpice.putLabel(Language.EN, "Very Spicy");
            teVerySpice.key = "very_spicy";
            teVerySpice.weight = 21;
            preparation.addEntry(teVerySpice);

            TemplateRegistry diet = new TemplateRegistry();
            int dietType = FilterType.DEFAULT;
            int dietMode = FilterMode.STANDARD;
            diet.putLabel(Language.RO, "Dieta");
            diet.putLabel(Language.EN, "Diet");
            diet.name = "diet";
            tmps.put(diet.name, diet);
            //low carb
            TemplateEntry teLowCarb = new TemplateEntry();
            teLowCarb.putLabel(Language.RO, "LowCarb");
            teLowCarb.putLabel(Language.EN, "LowCarb");
            teLowCarb.key = "lowcarb";
            teLowCarb.weight = 22;
            diet.addEntry(teLowCarb);
            //low fat
            TemplateEntry teLowFat = new TemplateEntry();
            teLowFat.putLabel(Language.RO, "LowFat");
            teLowFat.putLabel(Language.EN, "LowFat");
            teLowFat.key = "lowfat";
            teLowFat.weight = 23;
            diet.addEntry(teLowFat);
            //keto
            TemplateEntry teKeto = new TemplateEntry();
            teKeto.putLabel(Language.RO, "Keto");
            teKeto.putLabel(Language.EN, "Keto");
            teKeto.key = "keto";
            teKeto.weight = 24;
            diet.addEntry(teKeto);

            // The same map object under a second name, not a copy; the matcher and the JSON writer
            // both see the registries built above.
            Map<String, TemplateRegistry> fltrs = tmps;

            // Unlike the two optional languages below, a failure to resolve the main language is
            // not caught here and ends the export.
            Language mainLanguage = Language.valueOf(AppSettings2.getInstance().mainLanguage);
            Language liber1Language = null;
            // A missing or unrecognized setting leaves this language null; product names in that
            // language are then skipped later.
            try {
                liber1Language = Language.valueOf(AppSettings2.getInstance().liber1Language);
            } catch (IllegalArgumentException | NullPointerException e) {
            }
            Language liber2Language = null;
            try {
                liber2Language = Language.valueOf(AppSettings2.getInstance().liber2Language);
            } catch (IllegalArgumentException | NullPointerException e) {
            }

            // Keyed by product id so the area pass can find products from section entries. If a
            // product sits in two subcategories, the map keeps the later object, while each
            // category still keeps its own.
            Map<Integer, MenuProduct> prdcts =
                    Collections.<Integer, MenuProduct>synchronizedMap(new LinkedHashMap<Integer, MenuProduct>());
            // Keyed by category id; only its keys are read later, to build the reset tables. The
            // list below is what gets serialized.
            Map<Integer, Menu> menus_ = Collections.<Integer, Menu>synchronizedMap(new LinkedHashMap<Integer, Menu>());
            ArrayList<Menu> menus = new ArrayList();
            for (Category2 c : categories) {
                Menu menu = new Menu();
                String cName = c.label;
                // Menus and categories get a name only in the main language.
                menu.names.put(mainLanguage, c.label);
                int catId = c.id;
                menu.id = catId;
                menus_.put(catId, menu);
                Vector<CategoryRecord> groups = ProductCatalog.getInstance().getSubcategories(catId);
                for (CategoryRecord gr : groups) {
                    Category category = new Category();
                    category.names.put(mainLanguage, gr.label);
                    // Holds the parent category id, so every subcategory of one menu gets the same
                    // sort value.
                    category.sortOrder = catId;
                    category.id = gr.id;
                    // Holds an image address built from the subcategory id.
                    category.code = "http://arhiva.example/emenu/categories/" + category.id + ".png";
                    menu.categories.add(category);
                    Vector<Product> prds = ProductCatalog.getInstance().getProducts(gr);
                    for (Product prd : prds) {
                        MenuProduct npr = new MenuProduct();
                        npr.setName(mainLanguage, prd.getName());
                        Hashtable pAttr = ProductCatalog.getInstance().getProductAttributes(prd.getId());
                        String gramaj = (String) pAttr.get("gramaj");
                        // The weight attribute goes into imageName only when the validator accepts
                        // it; otherwise the field keeps its default.
                        if (Validators.correctString(gramaj)) {
                            npr.imageName = gramaj;
                        }
                        String calorii = (String) pAttr.get("calorii");
                        // The calorie attribute, if it parses as a number, is rounded to zero
                        // decimal places and stored in price.
                        if (Validators.correctDouble(calorii)) {
                            npr.price = DecimalRounding.round(Double.parseDouble(calorii), 0);
                        }
                        // The sale price from RestLogic is stored as a role attribute of the
                        // single-sale POS role, separate from the price field set above.
                        double price = RestLogic.getInstance().getProductPrice(prd.getId());
                        npr.setRoleAttribute(ProductRole.SingleProductSalePOS, RoleAttribute.PRICES, price);
                        // If the catalog lists any roles, each listed role uses its stored flag
                        // and every unlisted role is false. For example, a map holding one role as
                        // true makes that role available and all others unavailable. An empty map
                        // makes every role available.
                        Map<ProductRole, Boolean> rr = ProductCatalog.getInstance().getRoleAvailability(prd.getId());
                        if (rr.size() > 0) {
                            for (ProductRole pr : ProductRole.values()) {
                                Boolean boK = rr.get(pr);
                                boolean bo = false;
                                if (boK != null) {
                                    bo = boK.booleanValue();
                                }
                                npr.setRoleAttribute(pr, RoleAttribute.AVAILABLE_IN_THIS_ROLE, bo);
                            }
                        } else {
                            for (ProductRole pr : ProductRole.values()) {
                                npr.setRoleAttribute(pr, RoleAttribute.AVAILABLE_IN_THIS_ROLE, true);
                            }
                        }
                        // An extra name is set only when the product text passes validation and
                        // that language resolved from the settings.
                        if (Validators.correctString(prd.getLiber1()) && liber1Language != null) {
                            npr.setName(liber1Language, prd.getLiber1());
                        }
                        if (Validators.correctString(prd.getLiber2()) && liber2Language != null) {
                            npr.setName(liber2Language, prd.getLiber2());
                        }

                        npr.id = prd.getId();
                        // Holds the subcategory id, the same value as the category's id.
                        npr.position = category.id;
                        // Holds an image address built from the product id.
                        npr.unit = "http://arhiva.example/emenu/products/" + npr.id + ".png";
                        prdcts.put(prd.getId(), npr);
                        category.products.add(npr);

                        // The matcher checks the product against every registry, and the returned
                        // ids are appended to the product's filter ids.
                        List<Integer> flsId = matcher.matchIds(npr, fltrs);
                        npr.filterIds.addAll(flsId);
                    }
                }
                menus.add(menu);
            }
            // Each area becomes one SyncBatch, holding one table per section followed by a reset
            // table.
            Vector<Area> arrAreas = RestLogic.getInstance().getAreas();
            for (int s = 0; s < arrAreas.size(); s++) {
                Area area = arrAreas.elementAt(s);
                String containerName = area.name;
                // Area, section and field names are passed through the same normalization before
                // use.
                containerName = FieldDefinition.normalize(containerName);
                SyncBatch val = new SyncBatch();
                val.labels.put(mainLanguage, containerName);
                Vector<Section> sections = RestLogic.getInstance().getSections(area.id);
                // Every area and section writes to this one role, so its values are shared across
                // areas.
                ProductRole role = ProductRole.DeverTopMenu;
                for (int z = 0; z < sections.size(); z++) {
                    Section sc = sections.elementAt(z);
                    String sectionName = sc.name;
                    sectionName = FieldDefinition.normalize(sectionName);
                    RestaurantTable rt = new RestaurantTable();
                    rt.setName(mainLanguage, sectionName);
                    val.addItem(rt);
                    Vector<SectionEntry> entries = RestLogic.getInstance().getSectionEntries(area.id, sc.id);
                    if (entries.size() > 0) {
                        for (int t = 0; t < entries.size(); t++) {
                            SectionEntry entry = entries.elementAt(t);
                            // Entries that point to a product not exported above are skipped.
                            MenuProduct p = prdcts.get(entry.productId);
                            if (p == null) {
                                continue;
                            }
                            double wm = entry.weightModifier;
                            double pp = entry.price;
                            // Because the role is the same everywhere, a product listed in several
                            // sections or areas ends up with the price and weight modifier of the
                            // last entry processed.
                            p.setRoleAttribute(role, RoleAttribute.PRICES, pp);
                            p.setRoleAttribute(role, RoleAttribute.WEIGHT_MODIFIER, wm);
                            String prF = entry.fieldRef;
                            prF = FieldDefinition.normalize(prF);
                            // The seat records the product id in y; x stays at its default.
                            Coordinate crd = new Coordinate();
                            crd.y = p.id;
                            rt.addSeat(crd);
                        }
                    }
                }

                // Appended after the section tables in every area. It holds one seat per menu,
                // with x set to the category id, in the order the categories were read.
                RestaurantTable resetTable = new RestaurantTable();
                resetTable.setName(mainLanguage, "Toate produsele");
                val.addItem(resetTable);
                Set<Integer> mkeys = menus_.keySet();
                for (Integer menuKey : mkeys) {
                    Menu mMenu = menus_.get(menuKey);
                    Coordinate crd = new Coordinate();
                    crd.x = menuKey;
                    resetTable.addSeat(crd);
                }
                // Each area's batch is added as a separate value of the single option.
                option.values.add(val);

            }
//create filters.json
            final Gson gsonmenu = GsonRmiManager.createGson();
            // Serializes the registries by name, including their labels and weighted entries.
            String result = gsonmenu.toJson(fltrs);
            System.out.println("FILTERS\n" + result);
            FileUtils.writeTextToFile(FileUtils.getTempDir() + File.separator + "filters.json", result);
//create products.json
            final Gson g2222 = GsonRmiManager.createGson();
            // The menus nest their categories and products, so products.json carries each
            // product's filter ids and role attributes.
            result = g2222.toJson(menus);
            System.out.println("PRODUCTS\n" + result);
            FileUtils.writeTextToFile(FileUtils.getTempDir() + File.separator + "products.json", result);
//create menus.json
            final Gson g1 = GsonRmiManager.createGson();
            // Serializes the option with the batches from all areas.
            result = g1.toJson(option);
            System.out.println("MENUS\n" + result);
            FileUtils.writeTextToFile(FileUtils.getTempDir() + File.separator + "menus.json", result);
        } catch (SQLException | IOException e) {
            Logger.logException(rmi, e);
        } finally {
            try {
                // The commit runs after both success and failure. If it fails, the error is logged
                // and the release below still runs.
                rmi.connection.commit();
            } catch (SQLException e) {
                Logger.logException(rmi, e);
            }
            // Releases the connection after the commit attempt, as the last step of the export.
            rmi.connection.release();
        }

    }
}
