/* Stand-in for the host framework's null-safe equality. */
package net.brirodor.util;

import java.util.Objects;

public final class EqualTool {

	private EqualTool() {
	} //EqualTool()

	public static boolean equals(Object pObject0, Object pObject1) {
		return Objects.equals(pObject0, pObject1);
	} //equals()

} //class EqualTool
