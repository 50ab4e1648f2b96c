/*
 * Picks a dedicated Gson TypeAdapter for a requested type by comparing the token's raw class
 * against a fixed set of classes, one if-branch per class, and returns null when nothing matches
 * so that Gson moves on to its other factories. Every adapter built here receives the same two
 * static helper objects, a FieldNameIndexAdapter and a JsonNameAdapter, so all adapters from every
 * Gson instance that registers this factory share them. Most adapters also receive the calling
 * Gson, and a smaller group is built from the two shared helpers alone. The factory keeps no
 * per-call state of its own and constructs a new adapter object on each matching call.
 */
package proguard.optimize.gson;

import com.google.code.gsonrmi.OptimizedRpcErrorTypeAdapter;
import com.google.code.gsonrmi.OptimizedRpcResponseTypeAdapter;
import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.RpcResponse;
import com.google.code.gsonrmi.transport.Message;
import com.google.code.gsonrmi.transport.OptimizedMessageTypeAdapter;
import com.google.code.gsonrmi.transport.OptimizedRouteTypeAdapter;
import com.google.code.gsonrmi.transport.Route;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import ro.ixsanix.acces.devicegateway.AccessLogicV1Configs;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.ecr.EcrPidJsonBean;
import ro.ixsanix.facturi.FacturaEmisaTipDocumentEnum;
import ro.ixsanix.facturi.FacturareSerieBean;
import ro.ixsanix.restaurant.PolygonLocationBean;
import ro.ixsanix.restaurant.base.ImpozitComponents;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssBatch;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssCategory;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssEanCode;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssPrice;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssProduct;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssProductType;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssUnit;
import ro.ixsanix.restaurant.modules.gps.GpsConfiguration;
import ro.ixsanix.restaurant.modules.invoicepaybycode.InvoicePayByCodeConfiguration;
import ro.ixsanix.restaurant.modules.livrariordersimport.CustomerInvoiceDetails;
import ro.ixsanix.restaurant.modules.livrariordersimport.DeverOrderTypeEnum;
import ro.ixsanix.restaurant.modules.livrariordersimport.FacturaByOrder;
import ro.ixsanix.restaurant.modules.livrariordersimport.FiscalReceiptInfo;
import ro.ixsanix.restaurant.modules.livrariordersimport.Item;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderList;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderPayment;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportPage;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;
import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;
import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.ixsanix.utils.geolocation.openstreetmap.NominatimServiceBean;
import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.android.foodtablet.JsonExport;
import ro.prinezo.android.foodtablet.JsonExportBean;
import ro.prinezo.android.foodtablet.dao.Categorie;
import ro.prinezo.android.foodtablet.dao.Clients;
import ro.prinezo.android.foodtablet.dao.Files;
import ro.prinezo.android.foodtablet.dao.Location;
import ro.prinezo.android.foodtablet.dao.Menu_choice;
import ro.prinezo.android.foodtablet.dao.Menus;
import ro.prinezo.android.foodtablet.dao.OptimizedCategorieTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedClientsTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedFilesTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedLocationTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedMenu_choiceTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedMenusTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedOrdersTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedProdusTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedPromotionsTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedSalesTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedSectieTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedServireTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedTableTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedTvaTypeAdapter;
import ro.prinezo.android.foodtablet.dao.OptimizedUserTypeAdapter;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Produs;
import ro.prinezo.android.foodtablet.dao.Promotions;
import ro.prinezo.android.foodtablet.dao.Sales;
import ro.prinezo.android.foodtablet.dao.Sectie;
import ro.prinezo.android.foodtablet.dao.Servire;
import ro.prinezo.android.foodtablet.dao.Table;
import ro.prinezo.android.foodtablet.dao.Tva;
import ro.prinezo.android.foodtablet.dao.User;
import ro.prinezo.android.foodtablet.dao.headerbeans.AvizHeader;
import ro.prinezo.android.foodtablet.dao.headerbeans.ChitantaHeader;
import ro.prinezo.android.foodtablet.dao.headerbeans.FacturaHeader;
import ro.prinezo.cashkiosk.PersistentBeanItem;
import ro.prinezo.licensing.noarch.v2024.LicenseBeacon;
import ro.prinezo.licensing.noarch.v2024.LicenseBeaconResponse;
import ro.prinezo.licensing.noarch.v2024.LicenseRequestType;
import ro.prinezo.utils.noarch.FileOrUrlExportConfig;
import ro.prinezo.utils.noarch.ProductRole;

import unnamed.ErpSapByRpssBatchAdapter;
import unnamed.ErpSapByRpssCategoryAdapter;
import unnamed.ErpSapByRpssEanCodeAdapter;
import unnamed.ErpSapByRpssPriceAdapter;
import unnamed.ErpSapByRpssProductAdapter;
import unnamed.ErpSapByRpssProductTypeAdapter;
import unnamed.ErpSapByRpssUnitAdapter;
import unnamed.EFacturaConfigAdapter;
import unnamed.GpsConfigurationAdapter;
import unnamed.ConfigJsonAdapter;
import unnamed.SyncBatch;
import unnamed.CategoryTypeAdapter;
import unnamed.MenuTypeAdapter;
import unnamed.CoordinateTypeAdapter;
import unnamed.BundleTypeAdapter;
import unnamed.RegionTypeAdapter;
import unnamed.ItemFlagTypeAdapter;
import unnamed.ProductOfferTypeAdapter;
import unnamed.ServiceDetailsTypeAdapter;
import unnamed.SnapshotTypeAdapter;
import unnamed.InvoicePayByCodeConfigurationTypeAdapter;
import unnamed.Category;
import unnamed.Menu;
import unnamed.RestaurantTable;
import unnamed.Coordinate;
import unnamed.Language;
import unnamed.MenuProduct;
import unnamed.RoleAttribute;
import unnamed.ProductOption;
import unnamed.OnlineShopProductImportBeanAdapter;
import unnamed.OnlineShopProductImportPageAdapter;
import unnamed.OnlineShopProductsImportConfigurationAdapter;
import unnamed.ProductTypeIndicationAdapter;
import unnamed.ProductBarcodeBeanAdapter;
import unnamed.CustomerInvoiceDetailsAdapter;
import unnamed.DeverOrderTypeAdapter;
import unnamed.FacturaByOrderAdapter;
import unnamed.FiscalReceiptInfoAdapter;
import unnamed.ItemAdapter;
import unnamed.OrderListAdapter;
import unnamed.OrderPaymentAdapter;
import unnamed.OrderAdapter;
import unnamed.StockMomentanExportConfigAdapter;
import unnamed.AddressEditPanelFieldAdapter;
import unnamed.AddressEditPanelHeaderAdapter;
import unnamed.AddressFieldTypeAdapter;
import unnamed.StructuredAddressAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;
import unnamed.ClientBean;
import unnamed.LicenseBean;
import unnamed.LicenseBeanAdapter;
import unnamed.LicenseConfig;
import unnamed.FiscalConfigAdapter;
import unnamed.ParamKey;
import unnamed.ParamKeyAdapter;
import unnamed.LicenseRequestTypeAdapter;
import unnamed.BeaconResponseAdapter;
import unnamed.LicenseBeaconAdapter;
import unnamed.AvizHeaderAdapter;
import unnamed.ChitantaHeaderAdapter;
import unnamed.FacturaHeaderAdapter;
import unnamed.JsonExportBeanAdapter;
import unnamed.JsonExportAdapter;
import unnamed.TipOrderTypeAdapter;
import unnamed.StatusComandaTypeAdapter;
import unnamed.TipDiscountPromoTypeAdapter;
import unnamed.PromoPeriodTypeAdapter;
import unnamed.SessionTypeAdapter;
import unnamed.TextPair;
import unnamed.TextPairAdapter;
import unnamed.ItemBundle;
import unnamed.ItemListAdapter;
import unnamed.ListPair;
import unnamed.ListPairAdapter;
import unnamed.CardOwner;
import unnamed.CardOwnerAdapter;
import unnamed.ClientAdapter;
import unnamed.ImpozitComponentsAdapter;
import unnamed.PolygonLocationBeanAdapter;
import unnamed.NominatimServiceBeanAdapter;
import unnamed.EcrPidJsonBeanAdapter;
import unnamed.EcrPidJsonBeanModeAdapter;
import unnamed.ProductRoleAdapter;
import unnamed.FacturaEmisaTipDocumentEnumAdapter;
import unnamed.ClientPersJuridicaAdapter;
import unnamed.ClientPersFizicaAdapter;
import unnamed.JsonPayload;
import unnamed.JsonPayloadAdapter;
import unnamed.FacturareSerieBeanAdapter;
import unnamed.FileOrUrlExportConfigAdapter;
import unnamed.PersistentBeanItemAdapter;

/**
 * This TypeAdapterFactory returns the matching optimized type adapter for each supported class,
 * or null for any other type.
 */
public class _OptimizedTypeAdapterFactory
implements TypeAdapterFactory
{
    /**
     * Created once at class initialisation and passed to every adapter constructed below, in every
     * branch, whether or not that branch also passes Gson. Any state it holds is therefore visible
     * to all those adapters at once, across Gson instances and threads, so a change to how it is
     * used affects every mapped class together.
     */
    private static final FieldNameIndexAdapter sharedAdapterContext = new FieldNameIndexAdapter();
    /**
     * The second shared helper goes in the same argument position of every constructor call,
     * directly after the one above. Because both are static final, adapters created at different
     * times, by different Gson instances, always receive the same pair of objects.
     */
    private static final JsonNameAdapter sharedTypeRegistry = new JsonNameAdapter();
    /**
     * Calls getRawType on the token and tests it with reference equality against each supported
     * class in turn, returning at the first hit. Because == is used rather than isAssignableFrom,
     * a subclass of a listed class, including an anonymous one, gets null. Generic arguments are
     * ignored: TypeToken<List<Produs>> has raw type List and falls through to null, while
     * TypeToken.get(Produs.class) matches the first branch. The unchecked cast relies on each
     * branch building the adapter for exactly the class it tested. A mismatched pairing would
     * still compile and would fail only at run time with a ClassCastException. Each class is
     * listed once, so the order of the branches does not change which adapter is chosen.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // An array type such as Produs[] has raw type Produs[], not Produs, so it does not match
        // here. Gson's built-in array handling then requests the component type, and that request
        // lands in this branch.
        if (type.getRawType() == Produs.class) {
            // The adapter receives gson plus both shared helpers. Gson caches the adapter it
            // obtains per type token, so for one Gson instance this constructor normally runs once
            // per type, not on every read or write.
            return (TypeAdapter<T>) new OptimizedProdusTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == LicenseBean.class) {
            return (TypeAdapter<T>) new LicenseBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Only the exact class Client matches here. The similarly named Clients,
        // ClientPersJuridica and ClientPersFizica each have their own branch further down, matched
        // by their own class and not through any type relation among them.
        if (type.getRawType() == Client.class) {
            return (TypeAdapter<T>) new ClientAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ErpSapByRpssUnit.class) {
            return (TypeAdapter<T>) new ErpSapByRpssUnitAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ProductBarcodeBean.class) {
            return (TypeAdapter<T>) new ProductBarcodeBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // This is the first branch whose adapter gets no Gson, only the two shared helpers. Such
        // an adapter has no calling Gson from this constructor through which to request adapters
        // for nested values.
        if (type.getRawType() == ImpozitComponents.class) {
            return (TypeAdapter<T>) new ImpozitComponentsAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        // Route, from the gsonrmi transport package, is dispatched by the same factory as the
        // application classes and receives the same two shared helpers. The adapter is constructed
        // with the shared helpers and the calling Gson, exactly like the application-class
        // branches.
        if (type.getRawType() == Route.class) {
            return (TypeAdapter<T>) new OptimizedRouteTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ErpSapByRpssProductType.class) {
            return (TypeAdapter<T>) new ErpSapByRpssProductTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // RpcError, and later RpcResponse and Message, come from the gsonrmi packages. Each is
        // matched by exact class like every other branch, so a subclass of any of them falls
        // through to null.
        if (type.getRawType() == RpcError.class) {
            return (TypeAdapter<T>) new OptimizedRpcErrorTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Coordinate is imported from the same package as its adapter. The branch behaves no
        // differently from those for imported application classes.
        if (type.getRawType() == Coordinate.class) {
            return (TypeAdapter<T>) new CoordinateTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Tva.class) {
            return (TypeAdapter<T>) new OptimizedTvaTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Category and the later Categorie are distinct classes with separate branches and
        // separate adapters. Confusing the two names when editing would pair a class with the
        // wrong adapter and trip the unchecked cast at run time.
        if (type.getRawType() == Category.class) {
            return (TypeAdapter<T>) new CategoryTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // MenuProduct is paired with ProductOfferTypeAdapter. The class name and the adapter name
        // differ, so locate this mapping by the tested class rather than by the adapter's name
        // when changing it.
        if (type.getRawType() == MenuProduct.class) {
            return (TypeAdapter<T>) new ProductOfferTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Sectie.class) {
            return (TypeAdapter<T>) new OptimizedSectieTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == OrderPayment.class) {
            return (TypeAdapter<T>) new OrderPaymentAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Promotions.class) {
            return (TypeAdapter<T>) new OptimizedPromotionsTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == PolygonLocationBean.class) {
            return (TypeAdapter<T>) new PolygonLocationBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == OnlineShopProductImportBean.class) {
            return (TypeAdapter<T>) new OnlineShopProductImportBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // RestaurantTable is paired with BundleTypeAdapter, another pairing whose names differ. It
        // is also separate from the Table branch further down, which uses
        // OptimizedTableTypeAdapter.
        if (type.getRawType() == RestaurantTable.class) {
            return (TypeAdapter<T>) new BundleTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == AddressEditPanelField.class) {
            return (TypeAdapter<T>) new AddressEditPanelFieldAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // LicenseConfig is paired with FiscalConfigAdapter. LicenseBean and LicenseBeacon have
        // branches of their own, and none of these three shares an adapter with another.
        if (type.getRawType() == LicenseConfig.class) {
            return (TypeAdapter<T>) new FiscalConfigAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == StructuredAddress.class) {
            return (TypeAdapter<T>) new StructuredAddressAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == NominatimServiceBean.class) {
            return (TypeAdapter<T>) new NominatimServiceBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // EcrPidJsonBean matches only the outer class. Its nested MODE class is a different Class
        // object and is handled by a separate branch near the end of the method.
        if (type.getRawType() == EcrPidJsonBean.class) {
            return (TypeAdapter<T>) new EcrPidJsonBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Enums.tipPerioadaPromo is a nested class of Enums, compared by its own Class object. Its
        // adapter, like the other Enums branches, is built without Gson and receives only the
        // shared helpers.
        if (type.getRawType() == Enums.tipPerioadaPromo.class) {
            return (TypeAdapter<T>) new PromoPeriodTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == StockMomentanExportConfiguration.class) {
            return (TypeAdapter<T>) new StockMomentanExportConfigAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ChitantaHeader.class) {
            return (TypeAdapter<T>) new ChitantaHeaderAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == GpsConfiguration.class) {
            return (TypeAdapter<T>) new GpsConfigurationAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == FacturaByOrder.class) {
            return (TypeAdapter<T>) new FacturaByOrderAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ErpSapByRpssPrice.class) {
            return (TypeAdapter<T>) new ErpSapByRpssPriceAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Sales.class) {
            return (TypeAdapter<T>) new OptimizedSalesTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ErpSapByRpssBatch.class) {
            return (TypeAdapter<T>) new ErpSapByRpssBatchAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == OnlineShopProductsImportConfiguration.class) {
            return (TypeAdapter<T>) new OnlineShopProductsImportConfigurationAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // ProductRole is another branch whose adapter is constructed from the two shared helpers
        // alone, with no Gson argument.
        if (type.getRawType() == ProductRole.class) {
            return (TypeAdapter<T>) new ProductRoleAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        // Menu and the later Menus are separate classes with separate adapters. Because equality
        // is exact, one never picks up the other's adapter.
        if (type.getRawType() == Menu.class) {
            return (TypeAdapter<T>) new MenuTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == LicenseBeaconResponse.class) {
            return (TypeAdapter<T>) new BeaconResponseAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == InvoicePayByCodeConfiguration.class) {
            return (TypeAdapter<T>) new InvoicePayByCodeConfigurationTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // ParamKey's adapter takes only the shared helpers. The same is true of
        // FacturaEmisaTipDocumentEnum and LicenseRequestType just below.
        if (type.getRawType() == ParamKey.class) {
            return (TypeAdapter<T>) new ParamKeyAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == FacturaEmisaTipDocumentEnum.class) {
            return (TypeAdapter<T>) new FacturaEmisaTipDocumentEnumAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Message.class) {
            return (TypeAdapter<T>) new OptimizedMessageTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ClientPersJuridica.class) {
            return (TypeAdapter<T>) new ClientPersJuridicaAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // SyncBatch is paired with SnapshotTypeAdapter. The names differ, so keep this pairing
        // intact if either type is renamed.
        if (type.getRawType() == SyncBatch.class) {
            return (TypeAdapter<T>) new SnapshotTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == LicenseRequestType.class) {
            return (TypeAdapter<T>) new LicenseRequestTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == EFacturaServiceConfiguration.class) {
            return (TypeAdapter<T>) new EFacturaConfigAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Enums.status_comanda is matched exactly, like the other nested Enums classes; Enums
        // itself has no branch. Its adapter receives no Gson.
        if (type.getRawType() == Enums.status_comanda.class) {
            return (TypeAdapter<T>) new StatusComandaTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == JsonPayload.class) {
            return (TypeAdapter<T>) new JsonPayloadAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ClientPersFizica.class) {
            return (TypeAdapter<T>) new ClientPersFizicaAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // AccessLogicV1Configs is paired with ConfigJsonAdapter, whose name gives no hint of the
        // class it serves.
        if (type.getRawType() == AccessLogicV1Configs.class) {
            return (TypeAdapter<T>) new ConfigJsonAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == TextPair.class) {
            return (TypeAdapter<T>) new TextPairAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == FacturareSerieBean.class) {
            return (TypeAdapter<T>) new FacturareSerieBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == DeverOrderTypeEnum.class) {
            return (TypeAdapter<T>) new DeverOrderTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Enums.tipDiscountPromo.class) {
            return (TypeAdapter<T>) new TipDiscountPromoTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Categorie.class) {
            return (TypeAdapter<T>) new OptimizedCategorieTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == AvizHeader.class) {
            return (TypeAdapter<T>) new AvizHeaderAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Item matches only itself. ItemBundle is handled further down by ItemListAdapter, and
        // RoleAttribute by ItemFlagTypeAdapter, despite the shared prefix in those adapter names.
        if (type.getRawType() == Item.class) {
            return (TypeAdapter<T>) new ItemAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == FileOrUrlExportConfig.class) {
            return (TypeAdapter<T>) new FileOrUrlExportConfigAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == FiscalReceiptInfo.class) {
            return (TypeAdapter<T>) new FiscalReceiptInfoAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Servire.class) {
            return (TypeAdapter<T>) new OptimizedServireTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ErpSapByRpssEanCode.class) {
            return (TypeAdapter<T>) new ErpSapByRpssEanCodeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == LicenseBeacon.class) {
            return (TypeAdapter<T>) new LicenseBeaconAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == CardOwner.class) {
            return (TypeAdapter<T>) new CardOwnerAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ErpSapByRpssCategory.class) {
            return (TypeAdapter<T>) new ErpSapByRpssCategoryAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Order, Orders and OrderList each have a branch, with OrderAdapter,
        // OptimizedOrdersTypeAdapter and OrderListAdapter respectively. A TypeToken<List<Order>>
        // still has raw type List and returns null here, while each element is then requested as
        // Order.
        if (type.getRawType() == Order.class) {
            return (TypeAdapter<T>) new OrderAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Clients.class) {
            return (TypeAdapter<T>) new OptimizedClientsTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Menus.class) {
            return (TypeAdapter<T>) new OptimizedMenusTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // RoleAttribute is paired with ItemFlagTypeAdapter, which is built from the shared helpers
        // only.
        if (type.getRawType() == RoleAttribute.class) {
            return (TypeAdapter<T>) new ItemFlagTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == AddressEditPanelHeader.class) {
            return (TypeAdapter<T>) new AddressEditPanelHeaderAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Language is paired with RegionTypeAdapter, again without Gson. The names differ, so
        // search by the tested class when editing this mapping.
        if (type.getRawType() == Language.class) {
            return (TypeAdapter<T>) new RegionTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Table.class) {
            return (TypeAdapter<T>) new OptimizedTableTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ErpSapByRpssProduct.class) {
            return (TypeAdapter<T>) new ErpSapByRpssProductAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == JsonExport.class) {
            return (TypeAdapter<T>) new JsonExportAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Menu_choice.class) {
            return (TypeAdapter<T>) new OptimizedMenu_choiceTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ProductTypeIndication.class) {
            return (TypeAdapter<T>) new ProductTypeIndicationAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == PersistentBeanItem.class) {
            return (TypeAdapter<T>) new PersistentBeanItemAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // ClientBean is paired with SessionTypeAdapter. It is separate from the Client and Clients
        // branches, each of which has its own adapter.
        if (type.getRawType() == ClientBean.class) {
            return (TypeAdapter<T>) new SessionTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Location.class) {
            return (TypeAdapter<T>) new OptimizedLocationTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == FacturaHeader.class) {
            return (TypeAdapter<T>) new FacturaHeaderAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == OnlineShopProductImportPage.class) {
            return (TypeAdapter<T>) new OnlineShopProductImportPageAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // ItemBundle is paired with ItemListAdapter, which receives gson and both shared helpers
        // like most other branches.
        if (type.getRawType() == ItemBundle.class) {
            return (TypeAdapter<T>) new ItemListAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == AddressFieldType.class) {
            return (TypeAdapter<T>) new AddressFieldTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Orders.class) {
            return (TypeAdapter<T>) new OptimizedOrdersTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Enums.TIP_ORDER, with its mixed-case name, is matched by its own Class object. It is
        // independent of DeverOrderTypeEnum, which has a separate adapter above.
        if (type.getRawType() == Enums.TIP_ORDER.class) {
            return (TypeAdapter<T>) new TipOrderTypeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == Files.class) {
            return (TypeAdapter<T>) new OptimizedFilesTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == CustomerInvoiceDetails.class) {
            return (TypeAdapter<T>) new CustomerInvoiceDetailsAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == User.class) {
            return (TypeAdapter<T>) new OptimizedUserTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == ListPair.class) {
            return (TypeAdapter<T>) new ListPairAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // EcrPidJsonBean.MODE is a nested class distinct from EcrPidJsonBean. Its adapter is built
        // without Gson, whereas the outer class's adapter receives it.
        if (type.getRawType() == EcrPidJsonBean.MODE.class) {
            return (TypeAdapter<T>) new EcrPidJsonBeanModeAdapter(sharedAdapterContext, sharedTypeRegistry);
        }
        // ProductOption is paired with ServiceDetailsTypeAdapter, one more pairing whose class and
        // adapter names differ.
        if (type.getRawType() == ProductOption.class) {
            return (TypeAdapter<T>) new ServiceDetailsTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == OrderList.class) {
            return (TypeAdapter<T>) new OrderListAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        if (type.getRawType() == RpcResponse.class) {
            return (TypeAdapter<T>) new OptimizedRpcResponseTypeAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // JsonExportBean is separate from JsonExport above, each with its own adapter. Any new
        // class belongs in a branch of the same shape before the final return so that it is
        // tested.
        if (type.getRawType() == JsonExportBean.class) {
            return (TypeAdapter<T>) new JsonExportBeanAdapter(gson, sharedAdapterContext, sharedTypeRegistry);
        }
        // Returning null tells Gson that this factory does not handle the type, so Gson asks its
        // remaining factories. A class missing from the list above therefore falls back to Gson's
        // default handling instead of raising an error.
        return null;
    }
}
