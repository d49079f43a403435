/* Stand-in for the host framework's form layer: a value of a complex type, one value a field. */
package net.brirodor.core;

import java.util.Map;

public final class CoreTypeValueMap extends CoreTypeValue {

	private final Map<String, CoreTypeValue> mMap;

	CoreTypeValueMap(CoreTypeSpec pSpec, Map<String, CoreTypeValue> pMap) {
		super(pSpec);
		mMap = pMap;
	} //CoreTypeValueMap()

	/** field name to value, in the schema's order */
	public Map<String, CoreTypeValue> getMap() {
		return mMap;
	} //getMap()

} //class CoreTypeValueMap
