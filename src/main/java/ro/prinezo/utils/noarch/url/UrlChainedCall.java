package ro.prinezo.utils.noarch.url;

import java.util.List;

import lombok.Getter;

/**
 * Getter only; callChain stays null unless filled reflectively, as by a deserializer.
 */
@Getter
public class UrlChainedCall {
	private List<UrlConfig> callChain;
}
