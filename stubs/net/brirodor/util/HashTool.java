/* Stand-in for the host framework's null-safe hash codes. */
package net.brirodor.util;

import java.util.Arrays;

public final class HashTool {

	private HashTool() {
	} //HashTool()

	public static int compute(Object pObject) {
		return pObject == null ? 0 : pObject.hashCode();
	} //compute()

	public static int combine(int pHash0, int pHash1) {
		return 31 * pHash0 + pHash1;
	} //combine()

	public static int combine(int[] pHashes) {
		return Arrays.hashCode(pHashes);
	} //combine()

} //class HashTool
