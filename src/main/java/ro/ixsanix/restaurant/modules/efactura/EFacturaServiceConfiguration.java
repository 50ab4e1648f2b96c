package ro.ixsanix.restaurant.modules.efactura;

import java.io.Serializable;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class EFacturaServiceConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames
	{
	private String uploadUrl;
	private String statusUrl;
	private String listReceivedAvailableInvoicesURL;
	private String downloadReceivedInvoiceURL;
	private Map<String, String> requestProperties;
	private String dateFormat;
	private String apiKey = "TODO_APIKEY";

	private transient String reference;

	public EFacturaServiceConfiguration()
		{
		}

	public String getUploadUrl()
		{
		return uploadUrl;
		}

	public Map<String, String> getRequestProperties()
		{
		return requestProperties;
		}

	public String getDateFormat()
		{
		return dateFormat;
		}

	public void setEfacturaReference(String eFacturaReference)
		{
		this.reference = eFacturaReference;
		}

	public String getReference()
		{
		return reference;
		}

	public String getStatusUrl()
		{
		return statusUrl;
		}

	public void setStatusUrl(String statusUrl)
		{
		this.statusUrl = statusUrl;
		}

	public String getApiKey()
		{
		return apiKey;
		}

	public String getListReceivedAvailableInvoicesURL()
		{
		return this.listReceivedAvailableInvoicesURL;
		}

	public void setListReceivedAvailableInvoicesURL(String listReceivedAvailableInvoicesURL)
		{
		this.listReceivedAvailableInvoicesURL = listReceivedAvailableInvoicesURL;
		}

	public String getDownloadReceivedInvoiceURL()
		{
		return downloadReceivedInvoiceURL;
		}

	public void setDownloadReceivedInvoiceURL(String downloadReceivedInvoiceURL)
		{
		this.downloadReceivedInvoiceURL = downloadReceivedInvoiceURL;
		}

	}
