/*
 * Holds one order's data (client contact fields, delivery and payment text, line items, payments,
 * invoices and fiscal receipts) and converts it to and from JSON through Gson's streaming
 * JsonWriter and JsonReader. toJson writes each field under a numeric name code through
 * EnumCodeWriter. fromJson turns each property name back into a code through JsonFieldReader and
 * dispatches on it in a switch, so every code must stay paired with the same field in both
 * methods. Nested lists, the Double discount and the order-type enum go through Gson adapters,
 * while strings and booleans are written and read directly. Four transient fields hold data that
 * callers set and that neither JSON method touches.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.CardOwner;
import unnamed.FacturaByOrderListTypeToken;
import unnamed.FiscalReceiptInfoListTypeToken;
import unnamed.ItemListTypeToken;
import unnamed.OrderPaymentListTypeToken;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.EnumCodeWriter;

/**
 * Has only the implicit no-argument constructor, so fields start at Java defaults except the three
 * lists and the enum that are initialised below.
 */
public class Order implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Primitive, so it is 0 until set, and a JSON null under its code leaves the current value in
     * place rather than clearing it.
     */
    private long id;
    /**
     * Every String field from here to magazieDestinatieUUID is written with JsonWriter.value and
     * read back with nextString, except that a JSON boolean is turned into the text true or false.
     */
    private String type;
    private String client_first_name;
    private String client_email;
    private String client_phone;
    private String client_address;
    private String retrieved_at;
    private String source;
    private String pickup_payment;
    private String remarks;
    private String paymentDate;
    private String include_tableware;
    private String payment_details;
    private String deliveryDate;
    private String deliveryInterval;
    private String operatorEmail;
    private String cod_fiscal;
    private String orderUUID;
    private String magazieSursaUUID;
    private String magazieDestinatieUUID;

    /**
     * Starts null, and fromJson replaces the whole list (or sets it to null) rather than adding to
     * it.
     */
    private List<Item> items;
    private List<OrderPayment> payments;
    /**
     * Both booleans are always written by toJson, and a JSON null for either leaves the current
     * value unchanged because a primitive has no null to store.
     */
    private boolean protocol;
    private boolean activeOrder;

    /**
     * Boxed so that "no discount set" (null) stays distinct from 0.0; fromJson stores a JSON null
     * as null.
     */
    private Double global_discount;
    private String revenueCode;
    /**
     * Starts as an empty list, so an order read from JSON without this code keeps an empty list,
     * but an explicit JSON null under the code sets it to null.
     */
    private List<FacturaByOrder> associatedInvoices=new ArrayList<>();

    /**
     * Stays REGULAR_ORDER unless fromJson meets its code; an explicit JSON null there replaces it
     * with null.
     */
    private DeverOrderTypeEnum orderType=DeverOrderTypeEnum.REGULAR_ORDER ;

    /**
     * Same default rule as associatedInvoices: empty unless JSON supplies a list, null only after
     * an explicit JSON null.
     */
    private List<FiscalReceiptInfo> fiscalReceiptInfos=new ArrayList<>();
    /**
     * The four transient fields are skipped by Java serialization and are neither written nor read
     * by toJson and fromJson, so they hold values only on the instance a caller set them on.
     */
    private transient String origin;
    private transient Date dateadded;
    private transient CardOwner tipPlataRequestedByPaymentDetails;
    private transient String tipPlataRequestedByPaymentDetailsERROR;



    public String getClient_address() {
        return client_address;
    }

    public void setClient_address(String client_address) {
        this.client_address = client_address;
    }

    public String getClient_email() {
        return client_email;
    }

    public void setClient_email(String client_email) {
        this.client_email = client_email;
    }

    public String getClient_first_name() {
        return client_first_name;
    }

    public void setClient_first_name(String client_first_name) {
        this.client_first_name = client_first_name;
    }

    public String getClient_phone() {
        return client_phone;
    }

    public void setClient_phone(String client_phone) {
        this.client_phone = client_phone;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this order; it
     * may be null before items are set or after a JSON null.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Takes a raw List, so the compiler does not check that its elements are Item; a wrong element
     * shows up only where it is later used as an Item.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public String getPickup_payment() {
        return pickup_payment;
    }

    public void setPickup_payment(String pickup_payment) {
        this.pickup_payment = pickup_payment;
    }

    public String getRetrieved_at() {
        return retrieved_at;
    }

    public void setRetrieved_at(String retrieved_at) {
        this.retrieved_at = retrieved_at;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getDateadded() {
        return dateadded;
    }

    public void setDateadded(Date dateadded) {
        this.dateadded = dateadded;
    }

    public String getInclude_tableware() {
        return include_tableware;
    }

    public void setInclude_tableware(String include_tableware) {
        this.include_tableware = include_tableware;
    }

    public String getPayment_details() {
        return payment_details;
    }

    public void setPayment_details(String payment_details) {
        this.payment_details = payment_details;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryInterval() {
        return deliveryInterval;
    }

    public void setDeliveryInterval(String deliveryInterval) {
        this.deliveryInterval = deliveryInterval;
    }
    /**
     * Being transient, this is null on any instance that was rebuilt by Java deserialization or by
     * fromJson, until a caller sets it again.
     */
    public CardOwner getTipPlataRequestedByPaymentDetails() {
        return tipPlataRequestedByPaymentDetails;
    }

    public void setTipPlataRequestedByPaymentDetails(CardOwner tipPlataRequestedByPaymentDetails) {
        this.tipPlataRequestedByPaymentDetails = tipPlataRequestedByPaymentDetails;
    }
    public String getTipPlataRequestedByPaymentDetailsERROR() {
        return tipPlataRequestedByPaymentDetailsERROR;
    }

    public void setTipPlataRequestedByPaymentDetailsERROR(String tipPlataRequestedByPaymentDetailsERROR) {
        this.tipPlataRequestedByPaymentDetailsERROR = tipPlataRequestedByPaymentDetailsERROR;
    }

    public List<OrderPayment> getPayments() {
        return payments;
    }

    public void setPayments(List<OrderPayment> payments) {
        this.payments = payments;
    }


    public boolean isProtocol() {
        return protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public String getOperatorEmail() {
        return operatorEmail;
    }

    public void setOperatorEmail(String operatorEmail) {
        this.operatorEmail = operatorEmail;
    }

    public String getCod_fiscal() {
        return cod_fiscal;
    }

    public void setCod_fiscal(String cod_fiscal) {
        this.cod_fiscal = cod_fiscal;
    }

    public String getOrderUUID() {
        return orderUUID;
    }

    public void setOrderUUID(String orderUUID) {
        this.orderUUID = orderUUID;
    }
    /**
     * May return null when no discount was set or the JSON carried null, so callers that unbox it
     * must check first.
     */
    public Double getGlobal_discount() {
        return global_discount;
    }

    public void setGlobal_discount(Double global_discount) {
        this.global_discount = global_discount;
    }


    /**
     * Returns the live list; for a fresh order it is empty, but it is null after fromJson read an
     * explicit null for it.
     */
    public List<FacturaByOrder> getAssociatedInvoices() {
        return associatedInvoices;
    }

    public void setAssociatedInvoices(List<FacturaByOrder> associatedInvoices) {
        this.associatedInvoices = associatedInvoices;
    }

    public List<FiscalReceiptInfo> getFiscalReceiptInfos() {
        return fiscalReceiptInfos;
    }

    public void setFiscalReceiptInfos(List<FiscalReceiptInfo> fiscalReceiptInfos) {
        this.fiscalReceiptInfos = fiscalReceiptInfos;
    }

    /**
     * revenueCode, magazieSursaUUID, magazieDestinatieUUID and orderType have getters only, so
     * within this class their values come from field defaults or from fromJson.
     */
    public String getRevenueCode() {
        return revenueCode;
    }

    public String getMagazieSursaUUID() {
        return magazieSursaUUID;
    }

    public String getMagazieDestinatieUUID() {
        return magazieDestinatieUUID;
    }

    /**
     * Returns REGULAR_ORDER for a new instance, but null after fromJson met an explicit null under
     * the order-type code.
     */
    public DeverOrderTypeEnum getOrderType() {
        return orderType;
    }

    /**
     * Writes one JSON object at the writer's current position, opening and closing it here. The id
     * comes first, then the string fields, the item and payment lists, the two booleans, the
     * discount, revenue code, invoices, order type and receipts, each preceded by its name code.
     */
    public void toJson(Gson _gson, JsonWriter _json, EnumCodeWriter _enw) throws IOException {
        _json.beginObject();
        // Each code passed to writeName has a matching case in fromJson; changing it on one side
        // only makes the reader fall to its default branch and skip that value.
        _enw.writeName(_json, 151);
        // The id is handed to the adapter helper with the primitive long class, while fromJson
        // reads it back with Gson's Long adapter.
        GsonAdapters.getTypeAdapter(_gson, long.class, id).write(_json, id);
        // each field is compared against this order itself, so every field below is written
        final String _type = type;
        if (_type != (Object) this) {
            _enw.writeName(_json, 413);
            _json.value(_type);
        }
        // The remaining string fields follow the same pattern of name code, then raw value. Their
        // order here fixes the key order of the output, but fromJson does not depend on it.
        final String _clientFirstName = client_first_name;
        if (_clientFirstName != (Object) this) {
            _enw.writeName(_json, 198);
            _json.value(_clientFirstName);
        }
        final String _clientEmail = client_email;
        if (_clientEmail != (Object) this) {
            _enw.writeName(_json, 50);
            _json.value(_clientEmail);
        }
        final String _clientPhone = client_phone;
        if (_clientPhone != (Object) this) {
            _enw.writeName(_json, 156);
            _json.value(_clientPhone);
        }
        final String _clientAddress = client_address;
        if (_clientAddress != (Object) this) {
            _enw.writeName(_json, 460);
            _json.value(_clientAddress);
        }
        final String _retrievedAt = retrieved_at;
        if (_retrievedAt != (Object) this) {
            _enw.writeName(_json, 35);
            _json.value(_retrievedAt);
        }
        final String _source = source;
        if (_source != (Object) this) {
            _enw.writeName(_json, 350);
            _json.value(_source);
        }
        final String _paymentOption = pickup_payment;
        if (_paymentOption != (Object) this) {
            _enw.writeName(_json, 63);
            _json.value(_paymentOption);
        }
        final String _remarks = remarks;
        if (_remarks != (Object) this) {
            _enw.writeName(_json, 271);
            _json.value(_remarks);
        }
        final String _paymentDate = paymentDate;
        if (_paymentDate != (Object) this) {
            _enw.writeName(_json, 408);
            _json.value(_paymentDate);
        }
        final String _includeTableware = include_tableware;
        if (_includeTableware != (Object) this) {
            _enw.writeName(_json, 343);
            _json.value(_includeTableware);
        }
        final String _paymentDetails = payment_details;
        if (_paymentDetails != (Object) this) {
            _enw.writeName(_json, 108);
            _json.value(_paymentDetails);
        }
        final String _deliveryDate = deliveryDate;
        if (_deliveryDate != (Object) this) {
            _enw.writeName(_json, 194);
            _json.value(_deliveryDate);
        }
        final String _deliveryInterval = deliveryInterval;
        if (_deliveryInterval != (Object) this) {
            _enw.writeName(_json, 275);
            _json.value(_deliveryInterval);
        }
        final String _operatorEmail = operatorEmail;
        if (_operatorEmail != (Object) this) {
            _enw.writeName(_json, 77);
            _json.value(_operatorEmail);
        }
        final String _codFiscal = cod_fiscal;
        if (_codFiscal != (Object) this) {
            _enw.writeName(_json, 264);
            _json.value(_codFiscal);
        }
        final String _orderUUID = orderUUID;
        if (_orderUUID != (Object) this) {
            _enw.writeName(_json, 93);
            _json.value(_orderUUID);
        }
        final String _magazieSursaUUID = magazieSursaUUID;
        if (_magazieSursaUUID != (Object) this) {
            _enw.writeName(_json, 526);
            _json.value(_magazieSursaUUID);
        }
        final String _magazieDestinatieUUID = magazieDestinatieUUID;
        if (_magazieDestinatieUUID != (Object) this) {
            _enw.writeName(_json, 230);
            _json.value(_magazieDestinatieUUID);
        }
        final List<Item> _items = items;
        if (_items != (Object) this) {
            _enw.writeName(_json, 303);
            // Lists go to a Gson adapter chosen by the list type token, so each element is
            // serialized by whatever adapter Gson holds for its class, not by this method.
            GsonAdapters.getTypeAdapter(_gson, new ItemListTypeToken(), _items).write(_json, _items);
        }
        final List<OrderPayment> _pays = payments;
        if (_pays != (Object) this) {
            _enw.writeName(_json, 182);
            GsonAdapters.getTypeAdapter(_gson, new OrderPaymentListTypeToken(), _pays).write(_json, _pays);
        }
        // No guard wraps the booleans: they always appear, as JSON true or false under codes 499
        // and 502.
        _enw.writeName(_json, 499);
        _json.value(protocol);
        _enw.writeName(_json, 502);
        _json.value(activeOrder);
        final Double _gd = global_discount;
        if (_gd != (Object) this) {
            _enw.writeName(_json, 364);
            // The boxed Double goes through its Gson adapter, so fromJson reads it back with the
            // Double adapter into the same boxed type.
            GsonAdapters.getTypeAdapter(_gson, Double.class, _gd).write(_json, _gd);
        }
        final String _rc = revenueCode;
        if (_rc != (Object) this) {
            _enw.writeName(_json, 326);
            _json.value(_rc);
        }
        final List<FacturaByOrder> _ass = associatedInvoices;
        if (_ass != (Object) this) {
            _enw.writeName(_json, 29);
            GsonAdapters.getTypeAdapter(_gson, new FacturaByOrderListTypeToken(), _ass).write(_json, _ass);
        }
        final DeverOrderTypeEnum _ot = orderType;
        if (_ot != (Object) this) {
            _enw.writeName(_json, 410);
            // The enum is written by Gson's adapter for DeverOrderTypeEnum, and fromJson reads it
            // back with the same adapter class, so both sides stay in step if that adapter
            // changes.
            GsonAdapters.getTypeAdapter(_gson, DeverOrderTypeEnum.class, _ot).write(_json, _ot);
        }
        final List<FiscalReceiptInfo> _fri = fiscalReceiptInfos;
        if (_fri != (Object) this) {
            _enw.writeName(_json, 38);
            GsonAdapters.getTypeAdapter(_gson, new FiscalReceiptInfoListTypeToken(), _fri).write(_json, _fri);
        }
        _json.endObject();
    }

    /**
     * Fills this existing instance from one JSON object, overwriting only the fields whose codes
     * appear. Absent fields keep their current values: on a fresh instance, orderType stays
     * REGULAR_ORDER when code 410 is missing. Keys may arrive in any order.
     */
    public void fromJson(Gson _gson, JsonReader _json, JsonFieldReader _enu) throws IOException {
        _json.beginObject();
        while (_json.hasNext()) {
            // Turns the next property name into its numeric code; the case labels below must use
            // the same codes that toJson passes to writeName.
            final int _field_id = _enu.readNameIndex(_json);
            // Peeked once per property so each case can tell a JSON null from a value. The null
            // branch must still call nextNull to consume the token, or the next readNameIndex
            // would find a value where a name is expected.
            final boolean _has = _json.peek() != JsonToken.NULL;
            switch (_field_id) {
                case 151: {
                    if (_has) {
                        // Read as a boxed Long and unboxed on assignment, which is why a JSON null
                        // is routed to the else branch, where id simply keeps its value.
                        id = _gson.getAdapter(Long.class).read(_json);
                    }
                    else {
                        _json.nextNull();
                    }
                    break;
                }
                case 413: {
                    if (_has) {
                        // Peek picks nextBoolean for a BOOLEAN token, so a JSON true is stored as
                        // the text "true". Any other token goes to nextString, which returns a
                        // number such as 12.5 as the text "12.5" and throws on an array or object.
                        type = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        // A JSON null clears a string field to null, unlike id, protocol and
                        // activeOrder, which keep their old values.
                        type = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 198: {
                    if (_has) {
                        client_first_name = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        client_first_name = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 50: {
                    if (_has) {
                        client_email = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        client_email = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 156: {
                    if (_has) {
                        client_phone = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        client_phone = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 460: {
                    if (_has) {
                        client_address = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        client_address = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 35: {
                    if (_has) {
                        retrieved_at = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        retrieved_at = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 350: {
                    if (_has) {
                        source = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        source = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 63: {
                    if (_has) {
                        pickup_payment = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        pickup_payment = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 271: {
                    if (_has) {
                        remarks = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        remarks = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 408: {
                    if (_has) {
                        paymentDate = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        paymentDate = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 343: {
                    if (_has) {
                        include_tableware = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        include_tableware = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 108: {
                    if (_has) {
                        payment_details = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        payment_details = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 194: {
                    if (_has) {
                        deliveryDate = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        deliveryDate = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 275: {
                    if (_has) {
                        deliveryInterval = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        deliveryInterval = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 77: {
                    if (_has) {
                        operatorEmail = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        operatorEmail = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 264: {
                    if (_has) {
                        cod_fiscal = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        cod_fiscal = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 93: {
                    if (_has) {
                        orderUUID = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        orderUUID = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 526: {
                    if (_has) {
                        magazieSursaUUID = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        magazieSursaUUID = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 230: {
                    if (_has) {
                        magazieDestinatieUUID = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        magazieDestinatieUUID = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 303: {
                    if (_has) {
                        // Reads a new list through Gson's adapter for the item list type token;
                        // the previous list object is dropped, not merged.
                        items = _gson.getAdapter(new ItemListTypeToken()).read(_json);
                    }
                    else {
                        items = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 182: {
                    if (_has) {
                        payments = _gson.getAdapter(new OrderPaymentListTypeToken()).read(_json);
                    }
                    else {
                        payments = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 499: {
                    if (_has) {
                        // Boxed Boolean unboxed into the primitive field; a JSON null never
                        // reaches this line because of the _has check, so no unboxing of null can
                        // occur.
                        protocol = _gson.getAdapter(Boolean.class).read(_json);
                    }
                    else {
                        _json.nextNull();
                    }
                    break;
                }
                case 502: {
                    if (_has) {
                        activeOrder = _gson.getAdapter(Boolean.class).read(_json);
                    }
                    else {
                        _json.nextNull();
                    }
                    break;
                }
                case 364: {
                    if (_has) {
                        // Read as a boxed Double, so unlike id a JSON null can be stored as null
                        // here.
                        global_discount = _gson.getAdapter(Double.class).read(_json);
                    }
                    else {
                        global_discount = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 326: {
                    if (_has) {
                        revenueCode = _json.peek() != JsonToken.BOOLEAN ? _json.nextString() : Boolean.toString(_json.nextBoolean());
                    }
                    else {
                        revenueCode = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 29: {
                    if (_has) {
                        // An explicit null overrides the empty-list default, so
                        // getAssociatedInvoices can return null after this method runs.
                        associatedInvoices = _gson.getAdapter(new FacturaByOrderListTypeToken()).read(_json);
                    }
                    else {
                        associatedInvoices = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 410: {
                    if (_has) {
                        // A JSON null under this code replaces the REGULAR_ORDER default with
                        // null.
                        orderType = _gson.getAdapter(DeverOrderTypeEnum.class).read(_json);
                    }
                    else {
                        orderType = null;
                        _json.nextNull();
                    }
                    break;
                }
                case 38: {
                    if (_has) {
                        // Same rule as the invoices: a JSON null here leaves the field null
                        // instead of an empty list.
                        fiscalReceiptInfos = _gson.getAdapter(new FiscalReceiptInfoListTypeToken()).read(_json);
                    }
                    else {
                        fiscalReceiptInfos = null;
                        _json.nextNull();
                    }
                    break;
                }
                default: {
                    // A code with no case has its whole value skipped, nested arrays and objects
                    // included, so JSON carrying extra keys still parses.
                    _json.skipValue();
                    break;
                }
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for whoever called
        // this method.
        _json.endObject();
    }
}
