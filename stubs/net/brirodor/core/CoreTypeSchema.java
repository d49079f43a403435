/* Stand-in for the host framework's form layer: the types of a GUI schema by name; the simple
 * types string, integer and boolean are known to every schema. */
package net.brirodor.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CoreTypeSchema {

	private final Map<String, CoreTypeSpec> mSpecs = new LinkedHashMap<String, CoreTypeSpec>();

	CoreTypeSchema() {
		for (String simple : new String[] { "string", "integer", "boolean" }) {
			mSpecs.put(simple, new CoreTypeSpec(simple, null));
		} //for
	} //CoreTypeSchema()

	void addSpec(CoreTypeSpec pSpec) {
		mSpecs.put(pSpec.getName(), pSpec);
	} //addSpec()

	public boolean isSpecNameKnown(String pName) {
		return mSpecs.containsKey(pName);
	} //isSpecNameKnown()

	public CoreTypeSpec getSpec(String pName) {
		return mSpecs.get(pName);
	} //getSpec()

	public CoreTypeValue createValue(String pName) {
		return getSpec(pName).createValue();
	} //createValue()

} //class CoreTypeSchema
