/*
 * Settings for importing online-shop products, read from JSON with Gson. The initializers give
 * defaults that stay in place for any key the JSON leaves out, because fromJson writes into this
 * instance.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class OnlineShopProductsImportConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames {
	public String importUrl;
	public String dateFormat = "yyyy-MM-dd HH:mm:ss";
	public String productImportLastImportedReferenceKEY = "productImportLastImportedReference";
	public int roundDecimals = 2;
	public String fallbackGrandparentCategory;
	public String fallbackParentCategory;
	public boolean addCategoryAutomatically;
	public boolean addProductAutomatically;
	public boolean addSectieAutomatically;
	public ProductTypeIndication fallbackTypeIndication = ProductTypeIndication.MARFA;
	public long delayedStartMillis = 5000;
	public long millisBetweenRequests = 90000;

	/**
	 * Written with a new default Gson, so null fields such as an unset importUrl are omitted.
	 */
	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter name) {
		new Gson().toJson(this, OnlineShopProductsImportConfiguration.class, writer);
	}

	/**
	 * Registering an instance creator that returns this makes Gson fill this object instead of a
	 * new one, so the returned object needs no handling.
	 */
	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader name) {
		new GsonBuilder().registerTypeAdapter(OnlineShopProductsImportConfiguration.class, (InstanceCreator<Object>) t -> this).create()
				.fromJson(reader, OnlineShopProductsImportConfiguration.class);
	}
}
