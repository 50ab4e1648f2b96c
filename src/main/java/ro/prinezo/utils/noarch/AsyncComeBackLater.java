/*
 * Holds one boxed Long, null unless set, exposed through a Lombok-generated getter.
 */
package ro.prinezo.utils.noarch;

import lombok.Getter;

@Getter
public class AsyncComeBackLater {
	private Long comeBackMillis;
}
