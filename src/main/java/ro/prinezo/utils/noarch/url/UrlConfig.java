package ro.prinezo.utils.noarch.url;

import java.util.Map;

import lombok.Getter;

/**
 * Getters only; url and requestHeaders stay null unless filled reflectively.
 */
@Getter
public class UrlConfig {
	private String url;
	private Map<String, String> requestHeaders;
}
