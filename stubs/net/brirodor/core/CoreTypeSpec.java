/* Stand-in for the host framework's form layer: a simple type (string, integer, boolean) or a
 * complex one with named fields. */
package net.brirodor.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CoreTypeSpec {

	private final String mName;
	private final Map<String, CoreTypeSpec> mFields;

	/** pFields: field name to type for a complex type, null for a simple one */
	CoreTypeSpec(String pName, Map<String, CoreTypeSpec> pFields) {
		mName = pName;
		mFields = pFields;
	} //CoreTypeSpec()

	public String getName() {
		return mName;
	} //getName()

	public boolean isComplex() {
		return mFields != null;
	} //isComplex()

	CoreTypeValue createValue() {
		if (! isComplex()) {
			return new CoreTypeValue(this);
		} //if
		Map<String, CoreTypeValue> values = new LinkedHashMap<String, CoreTypeValue>();
		for (Map.Entry<String, CoreTypeSpec> field : mFields.entrySet()) {
			values.put(field.getKey(), field.getValue().createValue());
		} //for
		return new CoreTypeValueMap(this, values);
	} //createValue()

} //class CoreTypeSpec
